// Stand-in for the Adobe AIR runtime (AIR can't run here): hears the AIR activity's lifecycle and
// configuration changes.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{
	void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

	void onConfigurationChanged( Configuration configuration );
}
