/*
 * Passes the controller's openDeviceSettings result back as an ActionScript Boolean; with the flag
 * unset, ControllerFunction returns false.
 */
package com.elsarix.extension.cameraui.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.cameraui.controller.CameraUIController;

public class OpenDeviceSettingsFunction extends ControllerFunction
{
	@Override
	protected FREObject call( CameraUIController controller, FREObject[] args ) throws Exception
	{
		return FREObject.newObject( controller.openDeviceSettings() );
	}
}
