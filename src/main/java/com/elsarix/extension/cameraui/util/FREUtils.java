/*
 * Logging helpers shared by the camera extension: debug lines built with String.format, and
 * exceptions logged with their stack trace.
 */
package com.elsarix.extension.cameraui.util;

import android.util.Log;

public class FREUtils
{
	public static final String TAG = "CameraUI";

	public static void log( String tag, String format, Object... args )
	{
		Log.d( tag, String.format( format, args ) );
	}

	public static void handleException( Exception e )
	{
		// String.valueOf gives the text "null" when the exception has no message.
		Log.e( TAG, String.valueOf( e.getMessage() ), e );
	}
}
