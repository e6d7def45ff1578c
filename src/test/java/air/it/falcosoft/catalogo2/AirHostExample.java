/*
 * Runs AIRAppEntry under AirHost, loads both extensions through their initializers and calls
 * functions by name as ActionScript would. It prints each result and the collected status events.
 * The camera part goes: grant permissions, launch, the simulated camera writes a photo, then the
 * result is delivered. The map part adds a circle and a marker, then reads the GoogleMap directly
 * to show what changed.
 */
package air.it.falcosoft.catalogo2;

import static air.it.falcosoft.catalogo2.AirHost.call;
import static air.it.falcosoft.catalogo2.AirHost.object;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;

import com.adobe.fre.FREContext;
import com.elsarix.extension.cameraui.CameraUIExtension;
import com.elsarix.extension.nativemaps.NativeMapsExtension;
import com.elsarix.extension.nativemaps.controller.NativeMapsController;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches AIRAppEntry, loads both extensions as AIR does, calls their
 * functions by name and prints what they return and the status events they send.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample
{
	@Test
	public void run() throws Exception
	{
		AirHost host = new AirHost();
		// This registers an activity that answers the image-capture intent, which is what
		// isSupported looks for.
		host.installApp( MediaStore.ACTION_IMAGE_CAPTURE );

		FREContext camera = host.load( new CameraUIExtension() );
		print( "CameraUI isSupported", call( camera, "isSupported" ) );
		print( "CameraUI version", call( camera, "version" ) );
		print( "CameraUI authorisationStatus", call( camera, "authorisationStatus" ) );
		// This only asks; the next line plays the user granting exactly the permissions that were
		// requested.
		print( "CameraUI requestAuthorisation", call( camera, "requestAuthorisation" ) );
		// The user allows what was asked
		shadowOf( host.activity.getApplication() ).grantPermissions( shadowOf( host.activity ).getLastRequestedPermission().requestedPermissions );
		print( "CameraUI authorisationStatus", call( camera, "authorisationStatus" ) );
		// With saveFilesInCache set, the tests expect the photo to land in the activity's cache
		// folder.
		print( "CameraUI launch image", call( camera, "launch", "image", object( "saveFilesInCache", true ) ) );
		// takePhoto writes through the output URI before the result is delivered, so the photo
		// exists when the extension handles it and sends its "complete" event.
		shadowOf( host.activity ).receiveResult( host.takePhoto(), Activity.RESULT_OK, null );
		print( "CameraUI status event", host.events );

		// Loading this extension adds the map fragment to the activity immediately, through the
		// controller's constructor.
		FREContext maps = host.load( new NativeMapsExtension() );
		GoogleMap map = NativeMapsController.getMapFragment().getMap();
		// Doubles such as 500.0 go through value() as ActionScript Numbers. The hex colours are
		// int literals, and 0xffff0000 is a negative int, so both are sent as ints.
		print( "NativeMaps addCircleOverlay", call( maps, "addCircleOverlay", 1, object( "latitude", 45.46, "longitude", 9.19,
				"radius", 500.0, "strokeWidth", 4.0, "strokeColour", 0xffff0000, "fillColour", 0x330000ff, "zIndex", 1.0, "visible", true ) ) );
		print( "NativeMaps addMarker", call( maps, "addMarker", 2, object( "latitude", 45.46, "longitude", 9.19, "title", "Milano", "visible", true ) ) );
		// Only the id is passed, so no show flag reaches the function.
		print( "NativeMaps showInfoWindow", call( maps, "showInfoWindow", 2 ) );
		// The map is read directly rather than through the extension, to show the circle, marker
		// and info window actually took effect.
		print( "  map holds", map.getCircles().size() + " circle(s), marker \"" + map.getMarkers().get( 0 ).getTitle()
				+ "\" at " + map.getMarkers().get( 0 ).getPosition() + ", info window shown: " + map.getMarkers().get( 0 ).isInfoWindowShown() );
		print( "NativeMaps setMapStyle", call( maps, "setMapStyle", object( "style", "[]" ) ) );
		print( "NativeMaps removeCircleOverlay", call( maps, "removeCircleOverlay", 1 ) );
		print( "NativeMaps removeMarker", call( maps, "removeMarker", 2 ) );
		// The same GoogleMap is read again to show what the two removals left.
		print( "  map holds", map.getCircles().size() + " circle(s), " + map.getMarkers().size() + " marker(s)" );
	}

	private static void print( String what, Object result )
	{
		System.out.println( what + ": " + result );
	}
}
