package com.elsarix.extension.nativemaps.controller;

import android.app.FragmentManager;

import com.adobe.fre.FREContext;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

/**
 * Shows the map fragment in the AIR activity and keeps it where the overlay functions find it.
 */
public class NativeMapsController
{
    public NativeMapsController(FREContext context)
    {
        _fragmentManager = context.getActivity().getFragmentManager();
        sMapFragment = new NativeMapsFragment();
        _fragmentManager.beginTransaction().add(android.R.id.content, sMapFragment).commit();
        // Done now, so the map is ready as soon as the extension is loaded
        _fragmentManager.executePendingTransactions();
    }

    public static NativeMapsFragment getMapFragment()
    {
        return sMapFragment;
    }

    /**
     * @return whether the map accepted the style; a null style clears it
     */
    public boolean setMapStyle(String json)
    {
        GoogleMap map = sMapFragment.getMap();
        return map != null && map.setMapStyle(json == null ? null : new MapStyleOptions(json));
    }

    public void dispose()
    {
        _fragmentManager.beginTransaction().remove(sMapFragment).commit();
        sMapFragment = null;
    }

    private static NativeMapsFragment sMapFragment;

    private final FragmentManager _fragmentManager;
}
