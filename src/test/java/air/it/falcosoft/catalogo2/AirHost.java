package air.it.falcosoft.catalogo2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the AIR runtime's part, under Robolectric, for the example and the tests: starts the AIR
 * activity, loads an extension through its initializer, calls its functions by name with
 * ActionScript values and keeps the status events the extensions send; and the device's part, a
 * camera app.
 */
public class AirHost
{
	public final ActivityController<AIRAppEntry> activityController = Robolectric.buildActivity( AIRAppEntry.class ).setup();
	public final AIRAppEntry activity = activityController.get();
	public final List<String> events = new ArrayList<>();

	// The device's part: a camera app

	/** What the camera app does: writes a photo, an empty JPEG, through the URI it was given. */
	public Intent takePhoto() throws Exception
	{
		Intent camera = shadowOf( activity ).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra( MediaStore.EXTRA_OUTPUT );
		try (OutputStream out = activity.getContentResolver().openOutputStream( output ))
		{
			out.write( new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9 } );
		}
		return camera;
	}

	public void installApp( String action )
	{
		ComponentName app = new ComponentName( "com.test.camera", "com.test.camera.Capture" );
		shadowOf( activity.getPackageManager() ).addActivityIfNotPresent( app );
		IntentFilter filter = new IntentFilter( action );
		filter.addCategory( Intent.CATEGORY_DEFAULT );
		shadowOf( activity.getPackageManager() ).addIntentFilterForActivity( app, filter );
	}

	public FREContext load( FREExtension extension )
	{
		extension.initialize();
		FREContext context = extension.createContext( null );
		context.setStatusEventListener( (code, level) -> events.add( code + " " + level ) );
		return context;
	}

	public static FREObject call( FREContext context, String name, Object... args ) throws Exception
	{
		FREObject[] values = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			values[i] = args[i] instanceof FREObject ? (FREObject) args[i] : value( args[i] );
		}
		return context.getFunctions().get( name ).call( context, values );
	}

	/** An ActionScript Object from property names and values. */
	public static FREObject object( Object... namesAndValues ) throws Exception
	{
		FREObject object = FREObject.newObject( "Object", null );
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			object.setProperty( (String) namesAndValues[i], value( namesAndValues[i + 1] ) );
		}
		return object;
	}

	private static FREObject value( Object value ) throws Exception
	{
		if (value instanceof Integer) return FREObject.newObject( (Integer) value );
		if (value instanceof Double) return FREObject.newObject( (Double) value );
		if (value instanceof Boolean) return FREObject.newObject( (Boolean) value );
		return value == null ? null : FREObject.newObject( (String) value );
	}
}
