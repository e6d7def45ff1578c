// Stand-in for Google Maps (its renderer, Google Play services, can't run here): a marker drawn on
// the map, with its info window, until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker
{
	public Marker( MarkerOptions options, List<Marker> map )
	{
		_options = options;
		_map = map;
	}

	public LatLng getPosition() { return _options.position; }
	public String getTitle() { return _options.title; }
	public boolean isVisible() { return _options.visible; }
	public void setVisible( boolean visible ) { _options.visible = visible; }
	public boolean isInfoWindowShown() { return _infoWindowShown; }
	public void showInfoWindow() { _infoWindowShown = true; }
	public void hideInfoWindow() { _infoWindowShown = false; }

	public void remove()
	{
		_map.remove( this );
	}

	private final MarkerOptions _options;
	private final List<Marker> _map;
	private boolean _infoWindowShown;
}
