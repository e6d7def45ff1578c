// Stand-in for the Adobe AIR runtime (AIR can't run here): the AIR activity. It binds the activity
// wrapper when created and hands it every activity result, lifecycle and configuration change.
package air.com.adobe.appentry;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;

public class AppEntry extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		_wrapper = AndroidActivityWrapper.bind( this );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		_wrapper.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		_wrapper.onStateChanged( ActivityState.STARTED );
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		_wrapper.onStateChanged( ActivityState.RESTARTED );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		_wrapper.onStateChanged( ActivityState.RESUMED );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		_wrapper.onStateChanged( ActivityState.PAUSED );
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		_wrapper.onStateChanged( ActivityState.STOPPED );
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		_wrapper.onStateChanged( ActivityState.DESTROYED );
	}

	@Override
	public void onConfigurationChanged( Configuration configuration )
	{
		super.onConfigurationChanged( configuration );
		_wrapper.onConfigurationChanged( configuration );
	}

	private AndroidActivityWrapper _wrapper;
}
