/*
 * Logs an exception and its stack trace under the NativeMaps tag.
 */
package com.elsarix.extension.nativemaps.utils;

import android.util.Log;

public class Errors
{
    public static String TAG = "com.elsarix.NativeMaps";

    public static void handleException(Exception e)
    {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
