/*
 * Hands the controller's authorisation status back to ActionScript as a String. The tests expect
 * values such as "not_determined", "should_explain" and "authorised".
 */
package com.elsarix.extension.cameraui.functions.authorisation;

import com.adobe.fre.FREObject;
import com.elsarix.extension.cameraui.controller.CameraUIController;
import com.elsarix.extension.cameraui.functions.ControllerFunction;

public class AuthorisationStatusFunction extends ControllerFunction
{
	@Override
	protected FREObject call( CameraUIController controller, FREObject[] args ) throws Exception
	{
		return FREObject.newObject( controller.authorisationStatus() );
	}
}
