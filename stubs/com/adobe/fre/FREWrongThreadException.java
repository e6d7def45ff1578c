// Stand-in for the Adobe AIR runtime (AIR can't run here).
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
}
