/*
 * Turns an ActionScript call into a native map marker: it reads the id and marker properties from
 * the two arguments, passes them to the controller's map fragment, and boxes the fragment's int
 * reply for the caller.
 */
package com.elsarix.extension.nativemaps.functions.mapview.overlays;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.google.android.gms.maps.model.LatLng;

/**
 * Adds a marker from an id and a property object (latitude, longitude, title, visible). Returns the
 * int from addMarker, or false when any property cannot be read.
 */
public class NativeMapsAddMarkerFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freArgsArray) {

        FREObject frobj = null;
        // Set only after every read below succeeds, so a throw at any step leaves it false and
        // sends control to the early return.
        boolean validProperties = false;

        int markerId = -1;
        String title = null;
        boolean visible = false;
        LatLng latLng = null;

        try
        {
            // A missing argument, or a property that is absent or of the wrong type, throws here
            // or below and is swallowed by the empty catch.
            markerId = freArgsArray[0].getAsInt();
            FREObject jsonProperties = freArgsArray[1];

            title = jsonProperties.getProperty("title").getAsString();
            visible = jsonProperties.getProperty("visible").getAsBool();
            double lat = jsonProperties.getProperty("latitude").getAsDouble();
            double lng = jsonProperties.getProperty("longitude").getAsDouble();
            latLng = new LatLng(lat, lng);

            validProperties = true;
        }
        catch (Exception e)
        {

        }

        if (!validProperties)
        {
            // If even boxing false fails, frobj stays null and null is returned.
            try { frobj = FREObject.newObject(false); } catch (Exception e2) {}
            return frobj;
        }

        int result = NativeMapsController.getMapFragment().addMarker(markerId, latLng, title, visible);

        try
        {
            frobj = FREObject.newObject( result );
        }
        catch (FREWrongThreadException e)
        {
            // On this exception frobj stays null, so the caller receives null instead of the
            // result.
            e.printStackTrace();
        }

        return frobj;
    }
}
