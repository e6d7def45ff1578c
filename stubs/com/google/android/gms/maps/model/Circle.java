// Stand-in for Google Maps (its renderer, Google Play services, can't run here): a circle drawn on
// the map, until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle
{
	public Circle( CircleOptions options, List<Circle> map )
	{
		_options = options;
		_map = map;
	}

	public LatLng getCenter() { return _options.center; }
	public double getRadius() { return _options.radius; }
	public float getStrokeWidth() { return _options.strokeWidth; }
	public int getStrokeColor() { return _options.strokeColor; }
	public int getFillColor() { return _options.fillColor; }
	public float getZIndex() { return _options.zIndex; }
	public boolean isVisible() { return _options.visible; }

	public void remove()
	{
		_map.remove( this );
	}

	private final CircleOptions _options;
	private final List<Circle> _map;
}
