/*
 * A Google MapFragment that stores the GoogleMap once it is ready and keeps circles and markers in
 * two maps keyed by caller-chosen ids. Add methods return -1 until onMapReady has run. After that,
 * adding under an id that is already in use first removes the old overlay. Remove, show and
 * info-window methods look the id up and do nothing when it is absent.
 */
package com.elsarix.extension.nativemaps.controller;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The map, with its circles and markers kept under the ids the ActionScript side gives. An id that
 * holds nothing changes nothing.
 */
public class NativeMapsFragment extends MapFragment implements OnMapReadyCallback
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The map arrives later, through onMapReady; until then _map stays null.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        _map = map;
    }

    public GoogleMap getMap()
    {
        return _map;
    }

    /**
     * @return the id, or -1 while no map is ready
     */
    public int addCircleOverlay(int id, LatLng latLng, float radius, float strokeWidth, int strokeColour, int fillColour, float zIndex, boolean visible)
    {
        if (_map == null)
        {
            // Nothing is stored, so a later remove with this id finds nothing to remove.
            return -1;
        }
        // An id in use is drawn anew
        removeCircleOverlay(id);
        // The returned Circle handle is kept because it is the only way to remove this circle
        // later.
        _circles.put(id, _map.addCircle(new CircleOptions().center(latLng).radius(radius).strokeWidth(strokeWidth)
                .strokeColor(strokeColour).fillColor(fillColour).zIndex(zIndex).visible(visible)));
        return id;
    }

    public void removeCircleOverlay(int id)
    {
        // remove returns null for an unknown id, so removing twice is harmless.
        Circle circle = _circles.remove(id);
        if (circle != null)
        {
            circle.remove();
        }
    }

    /**
     * @return the id, or -1 while no map is ready
     */
    public int addMarker(int id, LatLng latLng, String title, boolean visible)
    {
        if (_map == null)
        {
            return -1;
        }
        removeMarker(id);
        // This follows the circle pattern: any earlier marker with this id is removed first, so
        // each id holds at most one marker.
        _markers.put(id, _map.addMarker(new MarkerOptions().position(latLng).title(title).visible(visible)));
        return id;
    }

    public void removeMarker(int id)
    {
        Marker marker = _markers.remove(id);
        if (marker != null)
        {
            marker.remove();
        }
    }

    public void showMarker(int id, boolean visible)
    {
        // get rather than remove, so the marker stays registered whether it is shown or hidden.
        Marker marker = _markers.get(id);
        if (marker != null)
        {
            marker.setVisible(visible);
        }
    }

    public void showInfoWindow(int id, boolean show)
    {
        Marker marker = _markers.get(id);
        if (marker == null)
        {
            return;
        }
        if (show)
        {
            marker.showInfoWindow();
        }
        else
        {
            marker.hideInfoWindow();
        }
    }

    private GoogleMap _map;
    /**
     * Circles and markers have separate maps, so the same id can name a circle and a marker at
     * once.
     */
    private final Map<Integer, Circle> _circles = new HashMap<>();
    private final Map<Integer, Marker> _markers = new HashMap<>();
}
