// Stand-in for Google Maps (its renderer, Google Play services, can't run here).
package com.google.android.gms.maps.model;

public final class MapStyleOptions
{
	public MapStyleOptions( String json )
	{
		_json = json;
	}

	/** The stand-in's own: the style as given. */
	public String getJson()
	{
		return _json;
	}

	private final String _json;
}
