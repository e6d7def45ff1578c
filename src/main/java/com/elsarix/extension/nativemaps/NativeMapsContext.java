/*
 * Creating this context builds a NativeMapsController, which adds the map fragment to the AIR
 * activity straight away. getFunctions maps the names ActionScript calls to function objects, and
 * those objects reach the map through the controller's static fragment. dispose removes the
 * fragment and drops the controller. Between those two points, controller() returns the single
 * controller this context owns.
 */
package com.elsarix.extension.nativemaps;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.elsarix.extension.nativemaps.functions.mapview.SetMapStyleFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsAddCircleOverlayFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsAddMarkerFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsHideInfoWindowFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsRemoveCircleOverlayFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsRemoveMarkerFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsShowInfoWindowFunction;
import com.elsarix.extension.nativemaps.functions.mapview.overlays.NativeMapsShowMarkerFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension's context: it shows the map in the AIR activity when made, and registers the
 * functions the ActionScript side calls by name.
 */
public class NativeMapsContext extends FREContext
{
    // The licence flag SetMapStyleFunction checks; nothing here verifies a key, so it stays false.
    public boolean v = false;

    public NativeMapsContext()
    {
        // The activity must be available when the context is built, because the controller adds
        // its fragment inside this constructor.
        _controller = new NativeMapsController(this);
    }

    public NativeMapsController controller()
    {
        return _controller;
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A fresh map is built on each call, and its keys must match the names the ActionScript
        // side passes when it calls a function.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put("setMapStyle", new SetMapStyleFunction());

        // Circles and markers each get an add and a remove function, both keyed by the id the
        // caller chooses.
        functionMap.put("addCircleOverlay", new NativeMapsAddCircleOverlayFunction());
        functionMap.put("removeCircleOverlay", new NativeMapsRemoveCircleOverlayFunction());

        functionMap.put("addMarker", new NativeMapsAddMarkerFunction());
        functionMap.put("removeMarker", new NativeMapsRemoveMarkerFunction());
        functionMap.put("showMarker", new NativeMapsShowMarkerFunction());
        functionMap.put("showInfoWindow", new NativeMapsShowInfoWindowFunction());
        functionMap.put("hideInfoWindow", new NativeMapsHideInfoWindowFunction());

        return functionMap;
    }

    @Override
    public void dispose()
    {
        // The null check means a second dispose does nothing instead of removing the fragment
        // twice.
        if (_controller != null)
        {
            _controller.dispose();
            // controller() returns null after this point.
            _controller = null;
        }
    }

    private NativeMapsController _controller;
}
