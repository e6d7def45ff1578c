/*
 * Runs the native maps extension under Robolectric and checks each native function by what it
 * leaves on a GoogleMap that keeps its circles and markers in lists. Each test starts from load(),
 * which loads the extension through AirHost and keeps the map from the controller's fragment, so
 * the calls and the list checks work on one map. Successful adds return the caller's id as an int;
 * the other functions return a boolean, and the last test shows that bad input gives false.
 */
package com.elsarix.extension.nativemaps;

import static air.it.falcosoft.catalogo2.AirHost.call;
import static air.it.falcosoft.catalogo2.AirHost.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.elsarix.extension.nativemaps.controller.NativeMapsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import air.it.falcosoft.catalogo2.AirHost;

@RunWith(RobolectricTestRunner.class)
public class NativeMapsTest
{
    private AirHost host;
    private NativeMapsContext ctx;
    private GoogleMap map;

    @Before
    public void load()
    {
        host = new AirHost();
        ctx = (NativeMapsContext) host.load(new NativeMapsExtension());
        // Every test below reads circles and markers from this one map instance.
        map = NativeMapsController.getMapFragment().getMap();
    }

    @Test
    public void loadShowsTheMapAndDisposeTakesItAway()
    {
        // The function table must hold exactly these eight names, so adding or renaming a native
        // function breaks this check.
        assertEquals(Set.of("setMapStyle", "addCircleOverlay", "removeCircleOverlay", "addMarker", "removeMarker",
                "showMarker", "showInfoWindow", "hideInfoWindow"), ctx.getFunctions().keySet());
        NativeMapsFragment fragment = NativeMapsController.getMapFragment();
        assertTrue(fragment.isAdded());
        // The fragment must be the one placed in the activity's content container.
        assertEquals(fragment, host.activity.getFragmentManager().findFragmentById(android.R.id.content));

        ctx.dispose();
        // Fragment removal can stay queued until pending transactions run, so isAdded is only
        // checked after this.
        host.activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
        // After dispose the controller hands out no fragment.
        assertNull(NativeMapsController.getMapFragment());
    }

    @Test
    public void circleAddedAndRemoved() throws Exception
    {
        // The first argument is the caller's id, and a successful add returns that same id (4
        // here). The colours are ARGB ints that the asserts below expect to get back unchanged.
        assertEquals(4, call(ctx, "addCircleOverlay", 4, object("latitude", 45.5, "longitude", 9.25, "radius", 250.0,
                "strokeWidth", 2.0, "strokeColour", 0xff0000ff, "fillColour", 0x4400ff00, "zIndex", 1.0, "visible", true)).getAsInt());
        // Only one circle has been added, so index 0 is the circle just made.
        Circle circle = map.getCircles().get(0);
        assertEquals(45.5, circle.getCenter().latitude, 0);
        assertEquals(9.25, circle.getCenter().longitude, 0);
        assertEquals(250.0, circle.getRadius(), 0);
        // Stroke width and z-index are read back as floats, so the doubles passed in are expected
        // to be narrowed.
        assertEquals(2.0f, circle.getStrokeWidth(), 0);
        assertEquals(0xff0000ff, circle.getStrokeColor());
        assertEquals(0x4400ff00, circle.getFillColor());
        assertEquals(1.0f, circle.getZIndex(), 0);
        assertTrue(circle.isVisible());

        // Id 7 was never added, yet the call still returns true and the circle stays, so true does
        // not mean that something was removed.
        assertEquals(true, call(ctx, "removeCircleOverlay", 7).getAsBool());
        assertEquals(1, map.getCircles().size());
        assertEquals(true, call(ctx, "removeCircleOverlay", 4).getAsBool());
        assertTrue(map.getCircles().isEmpty());
    }

    @Test
    public void markerShownHiddenWithItsInfoWindowAndRemoved() throws Exception
    {
        assertEquals(2, call(ctx, "addMarker", 2, object("latitude", 45.0, "longitude", 9.0, "title", "Shop", "visible", true)).getAsInt());
        Marker marker = map.getMarkers().get(0);
        assertEquals("Shop", marker.getTitle());
        assertEquals(45.0, marker.getPosition().latitude, 0);

        // The second argument is the visibility; false hides the marker.
        assertEquals(true, call(ctx, "showMarker", 2, false).getAsBool());
        assertFalse(marker.isVisible());
        assertEquals(true, call(ctx, "showInfoWindow", 2).getAsBool());
        assertTrue(marker.isInfoWindowShown());
        assertEquals(true, call(ctx, "hideInfoWindow", 2).getAsBool());
        assertFalse(marker.isInfoWindowShown());

        assertEquals(true, call(ctx, "removeMarker", 2).getAsBool());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void setMapStyleIsBehindTheLicenceFlag() throws Exception
    {
        String style = "[{\"featureType\":\"water\",\"stylers\":[{\"color\":\"#0000ff\"}]}]";
        // Called by name, setMapStyle returns false even for this valid style, while the
        // controller's own method below accepts the same string.
        assertEquals(false, call(ctx, "setMapStyle", object("style", style)).getAsBool());

        assertTrue(ctx.controller().setMapStyle(style));
        // A JSON object instead of an array is rejected, as is the truncated JSON on the next
        // line.
        assertFalse(ctx.controller().setMapStyle("{\"stylers\":[]}"));
        assertFalse(ctx.controller().setMapStyle("[{\"featureType\":"));
    }

    @Test
    public void missingPropertiesReturnFalse() throws Exception
    {
        // Radius and the styling fields are missing, so the add is refused rather than filled with
        // defaults.
        assertEquals(false, call(ctx, "addCircleOverlay", 1, object("latitude", 45.0, "longitude", 9.0)).getAsBool());
        // Longitude is missing.
        assertEquals(false, call(ctx, "addMarker", 1, object("latitude", 45.0, "title", "Shop", "visible", true)).getAsBool());
        // The visibility argument is missing.
        assertEquals(false, call(ctx, "showMarker", 1).getAsBool());
        // No id is given at all.
        assertEquals(false, call(ctx, "removeMarker").getAsBool());
        // The id is a String rather than an int.
        assertEquals(false, call(ctx, "showInfoWindow", "one").getAsBool());
        // None of the refused calls may leave a circle or marker on the map.
        assertTrue(map.getCircles().isEmpty() && map.getMarkers().isEmpty());
    }
}
