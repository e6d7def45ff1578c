// Stand-in for Google Maps (its renderer, Google Play services, can't run here).
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
	public MarkerOptions position( LatLng position ) { this.position = position; return this; }
	public MarkerOptions title( String title ) { this.title = title; return this; }
	public MarkerOptions visible( boolean visible ) { this.visible = visible; return this; }

	LatLng position;
	String title;
	boolean visible = true;
}
