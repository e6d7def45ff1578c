// Stand-in for the Adobe AIR runtime (AIR can't run here): an extension's context. Status events go
// to the listener that the host's part sets, in place of the ActionScript ExtensionContext.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
	/** What the ActionScript side hears as a StatusEvent. */
	public interface StatusEventListener
	{
		void onStatus( String code, String level );
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void setStatusEventListener( StatusEventListener listener )
	{
		_listener = listener;
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		if (_listener != null)
		{
			_listener.onStatus( code, level );
		}
	}

	private StatusEventListener _listener;
}
