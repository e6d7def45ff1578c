/*
 * Unlike ControllerFunction subclasses, it answers whatever the flag holds, so ActionScript can
 * tell a false flag from a false result.
 */
package com.elsarix.extension.cameraui.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.cameraui.CameraUIContext;
import com.elsarix.extension.cameraui.util.FREUtils;

/**
 * Reports the context's verification flag; it changes nothing.
 */
public class VDKFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			// The cast throws for any context other than CameraUIContext; that exception is logged
			// and null is returned.
			return FREObject.newObject( ((CameraUIContext) context).v );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		return null;
	}
}
