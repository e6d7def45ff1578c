/*
 * Passes a map style from an extension call to the controller's setMapStyle and answers with the
 * boolean it returns, wrapped in an FREObject.
 */
package com.elsarix.extension.nativemaps.functions.mapview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.NativeMapsContext;
import com.elsarix.extension.nativemaps.utils.Errors;

public class SetMapStyleFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;

        try
        {
            boolean success = false;
            NativeMapsContext ctx = (NativeMapsContext) context;
            // The controller is reached only when ctx.v is true; otherwise success stays false and
            // false is returned.
            if (ctx.v)
            {

                String style = null;
                // A null first argument leaves style null, and that null is passed on; any other
                // argument must carry a "style" property.
                if (args[0] != null) {
                    FREObject mapStyle = args[0].getProperty("style");
                    style = mapStyle.getAsString();
                }
                success = ctx.controller().setMapStyle(style);
            }

            result = FREObject.newObject( success );

        } catch (Exception e) {
            // Any failure, such as a missing property, ends here, so result stays null and null is
            // returned instead of a boolean.
            Errors.handleException( e );
        }

        return result;
    }
}
