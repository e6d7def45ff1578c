/*
 * Connects the AIR extension runtime to the camera controller. The constructor registers this
 * context with the activity wrapper, and `getFunctions` maps the names the ActionScript side calls
 * to function objects. `controller()` lazily creates one controller and subscribes it as a state
 * listener. From then on, activity results and lifecycle changes fan out to every listener in
 * registration order, and `dispatchEvent` sends results back as asynchronous status events.
 * `dispose` drops the wrapper registration, the controller and the listener list.
 */
package com.elsarix.extension.cameraui;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.cameraui.controller.CameraUIController;
import com.elsarix.extension.cameraui.functions.CanOpenDeviceSettingsFunction;
import com.elsarix.extension.cameraui.functions.ImplementationFunction;
import com.elsarix.extension.cameraui.functions.IsSupportedFunction;
import com.elsarix.extension.cameraui.functions.LaunchFunction;
import com.elsarix.extension.cameraui.functions.OpenDeviceSettingsFunction;
import com.elsarix.extension.cameraui.functions.VDKFunction;
import com.elsarix.extension.cameraui.functions.VersionFunction;
import com.elsarix.extension.cameraui.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.cameraui.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.cameraui.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.cameraui.util.FREUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The part of the native code that implements the extension handling and 
 * callback stuff
 * 
 * Extends functionalities of ${@link com.adobe.fre.FREContext}
 * 
 */
public class CameraUIContext extends FREContext implements ActivityResultCallback, StateChangeCallback, IExtensionContext
{
    public static final String		TAG				= "CameraUIContext";

	public static final String		VERSION		= "2.0";
	public static final String		IMPLEMENTATION		= "Android";


	public boolean v = true;
	

	/**
	 * Constructor
	 */
	public CameraUIContext()
    {
		// Registering for results and state changes here means this context receives them from
		// construction until `dispose` unregisters it.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
		_stateListeners = new ArrayList<ActivityStateListener>();
    }

	
	
    /**
     * Cleanup
     */
	@Override
	public void dispose()
    {
		FREUtils.log( TAG, "dispose()" );
		
		// Every block nulls what it released and checks for null first, so a second `dispose` call
		// does nothing.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
		
		if (_stateListeners != null)
		{
			_stateListeners.clear();
			_stateListeners = null;
		}
	}
	
	/**
	 * Register all the extension functions
	 */
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// A fresh map is built on each call, and the string keys are the exact names the
		// ActionScript side looks up.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put( "isSupported",					new IsSupportedFunction() );
		functionMap.put( "version",						new VersionFunction() );
		functionMap.put( "implementation",				new ImplementationFunction() );
		functionMap.put( "vV2",							new VDKFunction() );

		functionMap.put( "authorisationStatus",			new AuthorisationStatusFunction() );
		functionMap.put( "hasAuthorisation",			new HasAuthorisationFunction() );
		functionMap.put( "requestAuthorisation",		new RequestAuthorisationFunction() );

		functionMap.put( "canOpenDeviceSettings",		new CanOpenDeviceSettingsFunction() );
		functionMap.put( "openDeviceSettings",			new OpenDeviceSettingsFunction() );
		functionMap.put( "launch",						new LaunchFunction() );
		
		return functionMap;
	}

	/**
	 * The first call builds the controller and adds it to the listener list once, so it receives
	 * the camera results; later calls return that same instance.
	 */
	public CameraUIController controller()
	{
		if (_controller == null)
		{
			_controller = new CameraUIController( this );
			_stateListeners.add(_controller);
		}
		return _controller;
	}
	
	
	/**
	 * Duplicates are not filtered, so a listener added twice receives each callback twice.
	 */
	public void addStateListener( ActivityStateListener listener ) 
	{ 
		_stateListeners.add( listener ); 
	}
	
	
	///////////////////////////////////////////////////////////
	// 
	// ACTIVITY RESULT CALLBACK
	//	
	///////////////////////////////////////////////////////////
	/** 
	 * This is the callback for when an activity is returned from (ie: the camera)
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		FREUtils.log( TAG, "onActivityResult: %d", _stateListeners.size() );
		try
		{
			// Every listener gets every result whatever its request code, so each listener must
			// ignore codes it did not start. An exception in one listener skips the rest for that
			// result and is printed, not passed to the runtime.
			for (ActivityStateListener listener : _stateListeners) {
				listener.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Forwards activity state changes to the registered state listeners
	 * 
	 * @param state
	 */
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state ) 
	{
		// Each listener receives the callback matching the new state, and states outside these six
		// are ignored. Unlike results, exceptions here are not caught.
		for (ActivityStateListener listener : _stateListeners) 
		{
			switch (state)
			{
				case DESTROYED:
					listener.onDestroy();
					break;
				case PAUSED:
					listener.onPause();
					break;
				case RESTARTED:
					listener.onRestart();
					break;
				case RESUMED:
					listener.onResume();
					break;
				case STARTED:
					listener.onStart();
					break;
				case STOPPED:
					listener.onStop();
					break;
				default:
					break;
			}
		}
	}
	
	
	///////////////////////////////////////////////////////////
	// 
	// EVENT DISPATCHING
	//	
	///////////////////////////////////////////////////////////
	/**
	 * Dispatch async
	 * 
	 * @param code		the event code
	 * @param level		the event level or data
	 */
	@Override
	public void dispatchEvent( String code, String level )
	{
		// The event reaches ActionScript later, not during this call, which is how the controller
		// reports "complete" or "cancel" from inside activity callbacks.
		dispatchStatusEventAsync( code, level );
	}


	/**
	 * Configuration changes are accepted and ignored.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
	}

	//VARS
	private AndroidActivityWrapper						_aaw;
	/**
	 * An `ArrayList`, so callbacks reach listeners in the order they were added.
	 */
	private ArrayList<ActivityStateListener >			_stateListeners;
	
	
	/**
	 * Stays null until `controller()` is first called.
	 */
	private CameraUIController							_controller				= null;

}
