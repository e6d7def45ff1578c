package air.it.falcosoft.catalogo2;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the AIR runtime's part, under Robolectric, for the example and the tests: starts the AIR
 * activity, loads an extension through its initializer, calls its functions by name with
 * ActionScript values and keeps the status events the extensions send.
 */
public class AirHost
{
	public final ActivityController<AIRAppEntry> activityController = Robolectric.buildActivity( AIRAppEntry.class ).setup();
	public final AIRAppEntry activity = activityController.get();
	public final List<String> events = new ArrayList<>();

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
