package com.elsarix.core;

import android.content.Intent;

/**
 * Hears the AIR activity's results and lifecycle changes, forwarded by an extension context.
 * Each method does nothing until overridden.
 */
public abstract class ActivityStateListener
{
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {}

	public void onStart() {}

	public void onRestart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}
}
