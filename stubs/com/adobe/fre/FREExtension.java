// Stand-in for the Adobe AIR runtime (AIR can't run here): the initializer AIR loads an extension through.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
