package com.elsarix.extension.cameraui.events;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraUIEvent
{
	/**
	 * The level of a "complete" status event
	 * 
	 * @return	a JSON object of the path, the media type and the orientation
	 */
	public static String formatForEvent( String path, String type, int orientation ) throws JSONException
	{
		JSONObject data = new JSONObject();
		data.put( "path", path );
		data.put( "type", type );
		data.put( "orientation", orientation );
		return data.toString();
	}
}
