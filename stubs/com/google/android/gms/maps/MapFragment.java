// Stand-in for Google Maps (its renderer, Google Play services, can't run here): a fragment with a
// plain view, whose map is ready once that view is made.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment
{
	public void getMapAsync( OnMapReadyCallback callback )
	{
		_callbacks.add( callback );
		if (_map != null)
		{
			deliver();
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		_map = new GoogleMap();
		deliver();
		return new View( inflater.getContext() );
	}

	private void deliver()
	{
		for (OnMapReadyCallback callback : _callbacks)
		{
			callback.onMapReady( _map );
		}
		_callbacks.clear();
	}

	private GoogleMap _map;
	private final List<OnMapReadyCallback> _callbacks = new ArrayList<>();
}
