package com.elsarix.extension.cameraui.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.cameraui.controller.CameraUIController;
import com.elsarix.extension.cameraui.controller.CameraUIOptions;

/**
 * launch( type:String, options:Object ): the options object's properties carry the names of
 * CameraUIOptions' fields; an absent one, or no options object, keeps the default.
 */
public class LaunchFunction extends ControllerFunction
{
	@Override
	protected FREObject call( CameraUIController controller, FREObject[] args ) throws Exception
	{
		String type = args[0].getAsString();
		CameraUIOptions options = new CameraUIOptions();
		if (args.length > 1 && args[1] != null)
		{
			FREObject o = args[1];
			try { options.saveToCameraRoll = o.getProperty( "saveToCameraRoll" ).getAsBool(); } catch (Exception e) {}
			try { options.saveFilesInCache = o.getProperty( "saveFilesInCache" ).getAsBool(); } catch (Exception e) {}
			try { options.videoMaximumDuration = o.getProperty( "videoMaximumDuration" ).getAsInt(); } catch (Exception e) {}
			try { options.videoQuality = o.getProperty( "videoQuality" ).getAsString(); } catch (Exception e) {}
		}
		return FREObject.newObject( controller.launch( type, options ) );
	}
}
