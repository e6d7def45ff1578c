package com.elsarix.extension.cameraui.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.cameraui.CameraUIContext;
import com.elsarix.extension.cameraui.controller.CameraUIController;
import com.elsarix.extension.cameraui.util.FREUtils;

/**
 * A function that calls the controller: it reports false unless the ctx.v check passes, and null
 * if anything throws.
 */
public abstract class ControllerFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			CameraUIContext ctx = (CameraUIContext) context;
			result = ctx.v ? call( ctx.controller(), args ) : FREObject.newObject( false );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		return result;
	}

	protected abstract FREObject call( CameraUIController controller, FREObject[] args ) throws Exception;
}
