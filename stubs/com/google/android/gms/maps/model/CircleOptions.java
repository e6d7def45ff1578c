// Stand-in for Google Maps (its renderer, Google Play services, can't run here).
package com.google.android.gms.maps.model;

public final class CircleOptions
{
	public CircleOptions center( LatLng center ) { this.center = center; return this; }
	public CircleOptions radius( double radius ) { this.radius = radius; return this; }
	public CircleOptions strokeWidth( float width ) { this.strokeWidth = width; return this; }
	public CircleOptions strokeColor( int color ) { this.strokeColor = color; return this; }
	public CircleOptions fillColor( int color ) { this.fillColor = color; return this; }
	public CircleOptions zIndex( float zIndex ) { this.zIndex = zIndex; return this; }
	public CircleOptions visible( boolean visible ) { this.visible = visible; return this; }

	/**
	 * Circle reads these directly; the real CircleOptions also offers public getters such as
	 * getRadius.
	 */
	LatLng center;
	double radius;
	float strokeWidth = 10.0f;
	int strokeColor = 0xff000000;
	int fillColor;
	float zIndex;
	boolean visible = true;
}
