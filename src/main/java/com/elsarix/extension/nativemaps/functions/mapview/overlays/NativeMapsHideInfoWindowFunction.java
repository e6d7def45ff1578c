/*
 * Hides the info window of one map overlay when ActionScript asks, by passing the int id in the
 * first argument to the fragment's showInfoWindow with false. The caller gets a Boolean: false
 * when the id cannot be read as an int, and true once the fragment call returns.
 */
package com.elsarix.extension.nativemaps.functions.mapview.overlays;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;

public class NativeMapsHideInfoWindowFunction implements FREFunction
{
    public static String TAG = "com.elsarix.NativeMaps::NativeMapsHideInfoWindow";

    @Override
    public FREObject call(FREContext context, FREObject[] freArgsArray)
    {
        Log.i(TAG, "call");

        boolean validProperties = true;

        int overlayId = -1;

        try
        {
            overlayId = freArgsArray[0].getAsInt();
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
            // This is fixed at true because nothing from the fragment call is read, so true only
            // means the call did not throw.
            boolean success = true;

            NativeMapsController.getMapFragment().showInfoWindow(overlayId, false);

            frobj = FREObject.newObject( success );
        }
        catch (FREWrongThreadException e)
        {
            // On the wrong thread the exception is only logged, and the method returns null
            // instead of a Boolean.
            Log.i(TAG, "ERROR happened");
        }

        return frobj;
    }
}
