// Stand-in for Google Maps (its renderer, Google Play services, can't run here): it keeps the
// circles and markers drawn on it so that a run can see them, and accepts a style only when it is a
// JSON array of style rules.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap
{
	public final Circle addCircle( CircleOptions options )
	{
		Circle circle = new Circle( options, _circles );
		_circles.add( circle );
		return circle;
	}

	public final Marker addMarker( MarkerOptions options )
	{
		Marker marker = new Marker( options, _markers );
		_markers.add( marker );
		return marker;
	}

	/** A null style clears the styling. */
	public final boolean setMapStyle( MapStyleOptions style )
	{
		if (style == null)
		{
			return true;
		}
		try
		{
			JSONArray rules = new JSONArray( style.getJson() );
			for (int i = 0; i < rules.length(); i++)
			{
				rules.getJSONObject( i ).getJSONArray( "stylers" );
			}
			return true;
		}
		catch (JSONException e)
		{
			return false;
		}
	}

	/** The stand-in's own: what the map holds now. */
	public List<Circle> getCircles()
	{
		return _circles;
	}

	/** The stand-in's own: what the map holds now. */
	public List<Marker> getMarkers()
	{
		return _markers;
	}

	private final List<Circle> _circles = new ArrayList<>();
	private final List<Marker> _markers = new ArrayList<>();
}
