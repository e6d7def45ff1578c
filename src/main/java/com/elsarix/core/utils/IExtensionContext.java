package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What an extension's native code needs of its context: the AIR activity, and a way to send status
 * events to the ActionScript side.
 */
public interface IExtensionContext
{
	Activity getActivity();

	void dispatchEvent( String code, String level );
}
