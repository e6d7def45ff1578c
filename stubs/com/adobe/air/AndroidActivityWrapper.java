// Stand-in for the Adobe AIR runtime (AIR can't run here): the wrapper of the AIR activity that
// extensions register with. AppEntry binds it and hands it every result and state change.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
	public enum ActivityState
	{
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	public static AndroidActivityWrapper GetAndroidActivityWrapper()
	{
		return sWrapper;
	}

	/** Called by AppEntry when its activity is created: a new activity gets a new wrapper. */
	public static AndroidActivityWrapper bind( Activity activity )
	{
		sWrapper = new AndroidActivityWrapper( activity );
		return sWrapper;
	}

	public Activity getActivity()
	{
		return _activity;
	}

	public void addActivityResultListener( ActivityResultCallback listener )
	{
		_resultListeners.add( listener );
	}

	public void removeActivityResultListener( ActivityResultCallback listener )
	{
		_resultListeners.remove( listener );
	}

	public void addActivityStateChangeListner( StateChangeCallback listener )
	{
		_stateListeners.add( listener );
	}

	public void removeActivityStateChangeListner( StateChangeCallback listener )
	{
		_stateListeners.remove( listener );
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		for (ActivityResultCallback listener : new ArrayList<>( _resultListeners ))
		{
			listener.onActivityResult( requestCode, resultCode, data );
		}
	}

	public void onStateChanged( ActivityState state )
	{
		for (StateChangeCallback listener : new ArrayList<>( _stateListeners ))
		{
			listener.onActivityStateChanged( state );
		}
	}

	public void onConfigurationChanged( Configuration configuration )
	{
		for (StateChangeCallback listener : new ArrayList<>( _stateListeners ))
		{
			listener.onConfigurationChanged( configuration );
		}
	}

	private AndroidActivityWrapper( Activity activity )
	{
		_activity = activity;
	}

	private static AndroidActivityWrapper sWrapper;

	private final Activity _activity;
	private final List<ActivityResultCallback> _resultListeners = new ArrayList<>();
	private final List<StateChangeCallback> _stateListeners = new ArrayList<>();
}
