// Stand-in for the Adobe AIR runtime (AIR can't run here): an ActionScript value, an int, a Number,
// a Boolean, a String or an Object with properties. An absent property reads as undefined.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( double value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	/** An ActionScript Object; only the class "Object" is known here. */
	public static FREObject newObject( String className, FREObject[] constructorArgs ) throws FREWrongThreadException
	{
		// The constructor arguments are dropped as well, whereas AIR passes them to the
		// constructor of the named class.
		return new FREObject( new HashMap<String, FREObject>() );
	}

	public int getAsInt() throws FRETypeMismatchException
	{
		return as( Integer.class );
	}

	public double getAsDouble() throws FRETypeMismatchException
	{
		return as( Number.class ).doubleValue();
	}

	public boolean getAsBool() throws FRETypeMismatchException
	{
		return as( Boolean.class );
	}

	public String getAsString() throws FRETypeMismatchException
	{
		return as( String.class );
	}

	@SuppressWarnings("unchecked")
	public FREObject getProperty( String name ) throws FRETypeMismatchException
	{
		FREObject property = ((Map<String, FREObject>) as( Map.class )).get( name );
		return property == null ? new FREObject( null ) : property;
	}

	@SuppressWarnings("unchecked")
	public void setProperty( String name, FREObject value ) throws FRETypeMismatchException
	{
		((Map<String, FREObject>) as( Map.class )).put( name, value );
	}

	@Override
	public String toString()
	{
		return String.valueOf( _value );
	}

	private FREObject( Object value )
	{
		_value = value;
	}

	private <T> T as( Class<T> type ) throws FRETypeMismatchException
	{
		if (!type.isInstance( _value ))
		{
			throw new FRETypeMismatchException( (_value == null ? "undefined" : _value.getClass().getSimpleName()) + " is not " + type.getSimpleName() );
		}
		return type.cast( _value );
	}

	private final Object _value;
}
