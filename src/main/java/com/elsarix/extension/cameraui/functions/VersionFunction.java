/*
 * Returns CameraUIContext.VERSION as an ActionScript String, which the test expects to be "2.0".
 * It does not depend on the verification flag.
 */
package com.elsarix.extension.cameraui.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.cameraui.CameraUIContext;
import com.elsarix.extension.cameraui.util.FREUtils;

/**
 * Returns the extension's version.
 */
public class VersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( CameraUIContext.VERSION );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		return null;
	}
}
