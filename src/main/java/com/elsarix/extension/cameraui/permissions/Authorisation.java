package com.elsarix.extension.cameraui.permissions;

import android.content.pm.PackageManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.cameraui.util.FREUtils;

/**
 * Checks and requests runtime permissions on the AIR activity
 */
public class Authorisation
{
	public static final String TAG = "Authorisation";

	private static final int REQUEST_PERMISSIONS = 10553;


	public Authorisation( IExtensionContext extContext )
	{
		_extContext = extContext;
	}


	/**
	 * @return true if every one of the permissions is granted to the app
	 */
	public boolean hasPermissions( String[] permissions )
	{
		for (String permission : permissions)
		{
			if (_extContext.getActivity().checkSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * @return true if Android says a rationale should be shown for any of the permissions
	 */
	public boolean shouldExplainPermissions( String[] permissions )
	{
		for (String permission : permissions)
		{
			if (_extContext.getActivity().shouldShowRequestPermissionRationale( permission ))
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * Asks Android for the permissions; the answer comes to the activity later.
	 * 
	 * @return true once asked
	 */
	public boolean requestPermissions( String[] permissions )
	{
		FREUtils.log( TAG, "requestPermissions( %d )", permissions.length );
		_extContext.getActivity().requestPermissions( permissions, REQUEST_PERMISSIONS );
		return true;
	}


	private IExtensionContext _extContext;
}
