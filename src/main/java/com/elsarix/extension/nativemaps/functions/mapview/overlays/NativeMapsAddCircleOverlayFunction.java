/*
 * Bridges an ActionScript call to the native map by reading an overlay id and a properties object,
 * then asking the controller's map fragment to add a circle built from them. Every property has to
 * be read without an exception. If any read fails, the caller gets a false Boolean. Otherwise the
 * caller gets the integer that addCircleOverlay returns, wrapped in an FREObject.
 */
package com.elsarix.extension.nativemaps.functions.mapview.overlays;

import android.graphics.Color;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.google.android.gms.maps.model.LatLng;

public class NativeMapsAddCircleOverlayFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freArgsArray) {

        FREObject frobj = null;
        boolean validProperties = false;

        // These starting values only satisfy definite assignment. The map call below is reached
        // only when every one of them has been overwritten from the arguments.
        int overlayID = -1;
        float radius = 1.0f;
        float strokeWidth = 10.0f;
        int strokeColour = Color.BLACK;
        int fillColour = Color.BLACK;
        float zIndex = 0.0f;
        boolean visible = false;
        LatLng latLng = new LatLng( 0.0, 0.0 );

        try
        {
            // If the id or the properties object is missing or unreadable, the outer catch
            // swallows the exception and validProperties stays false.
            overlayID = freArgsArray[0].getAsInt();
            FREObject jsonProperties = freArgsArray[1];

            FREObject val;
            try
            {

                // Each getProperty/getAs pair throws on a missing or wrongly typed property. That
                // skips every later read in the chain and leads to the false return.
                val = jsonProperties.getProperty("strokeColour");
                strokeColour = val.getAsInt();

                val = jsonProperties.getProperty("fillColour");
                fillColour = val.getAsInt();

                val = jsonProperties.getProperty("radius");
                // Numeric properties arrive as doubles and are narrowed to float for the fragment,
                // so they lose precision beyond float range.
                radius = (float)val.getAsDouble();
                val = jsonProperties.getProperty("strokeWidth");
                strokeWidth = (float)val.getAsDouble();
                val = jsonProperties.getProperty("zIndex");
                zIndex = (float)val.getAsDouble();
                val = jsonProperties.getProperty("visible");
                visible = val.getAsBool();

                try
                {
                    val = jsonProperties.getProperty("latitude");
                    double lat = val.getAsDouble();
                    val = jsonProperties.getProperty("longitude");
                    double lng = val.getAsDouble();
                    latLng = new LatLng(lat, lng);

                    // This is set only after longitude, the last property, has been read, so it
                    // marks that the whole chain succeeded.
                    validProperties = true;
                }
                catch (Exception e)
                {

                }
            }
            catch (Exception e)
            {

            }
        }
        catch (Exception e)
        {

        }


        if (!validProperties)
        {
            try { frobj = FREObject.newObject(false); } catch (Exception e2) {}
            return frobj;
        }

        // If wrapping the fragment's int result throws on the wrong thread, the stack trace is
        // printed and null is returned.
        int result = NativeMapsController.getMapFragment().addCircleOverlay(overlayID, latLng, radius, strokeWidth, strokeColour, fillColour, zIndex, visible);

        try
        {
            frobj = FREObject.newObject( result );

        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
        }

        return frobj;
    }
}
