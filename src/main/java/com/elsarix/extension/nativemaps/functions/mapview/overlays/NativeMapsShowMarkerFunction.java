/*
 * Sets a marker's visibility from two ActionScript arguments: an int id and a Boolean flag, which
 * are passed together to the fragment's showMarker. If either argument cannot be read, the caller
 * gets false. Otherwise the caller gets true after showMarker returns.
 */
package com.elsarix.extension.nativemaps.functions.mapview.overlays;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;

public class NativeMapsShowMarkerFunction implements FREFunction
{
    public static String TAG = "com.elsarix.NativeMaps::NativeMapsShowMarker";

    @Override
    public FREObject call(FREContext context, FREObject[] freArgsArray)
    {
        Log.i(TAG, "call");

        int overlayId = -1;
        boolean visible = true;
        boolean validProperties = true;

        try
        {
            overlayId = freArgsArray[0].getAsInt();
            // The id is read first, so if it fails the flag is never read. Both failures end in
            // the same false result.
            visible = freArgsArray[1].getAsBool();
        }
        catch (Exception e)
        {
            validProperties = false;
        }


        FREObject frobj = null;

        if (!validProperties)
        {
            Log.i(TAG, "Could not parse supplied parameters.");
            try { frobj = FREObject.newObject(false); } catch (Exception e2) {}
            return frobj;
        }

        try
        {
            // This is always true because showMarker's outcome is not inspected.
            boolean success = true;

            NativeMapsController.getMapFragment().showMarker(overlayId, visible);

            frobj = FREObject.newObject( success );
        }
        catch (FREWrongThreadException e)
        {
            // Only logged, so a wrong-thread failure yields null rather than a Boolean.
            Log.i(TAG, "ERROR happened");
        }

        return frobj;
    }
}
