/*
 * Checks which permissions to ask for, asks for them through Authorisation, launches the system
 * camera for an image or a video, and turns the activity result into a "complete" or "cancel"
 * event. launch stores the media type, options, capture time and photo path in fields.
 * onActivityResult reads those fields to find, place and describe the file, then clears the media
 * type and options, so each result needs a prior launch. The constructor sets the static
 * FILEPROVIDER authority that launch uses, and it replaces the process VM policy.
 */
package com.elsarix.extension.cameraui.controller;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.cameraui.events.CameraUIEvent;
import com.elsarix.extension.cameraui.permissions.Authorisation;
import com.elsarix.extension.cameraui.util.FREUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraUIController extends ActivityStateListener
{
	
	public static final String TAG = "CameraUIController";
	
	/**
	 * Static, so it is overwritten by every construction: the activity's package name plus
	 * ".fileprovider", for example a package "a.b" gives "a.b.fileprovider".
	 */
	public static String FILEPROVIDER = "";
	
	private static final String FILEPROVIDER_SUFFIX = ".fileprovider";
	

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
	 * the image or the video branch.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 10551;
	private static final int REQUEST_VIDEO_CAPTURE = 10552;
	

	/**
	 * The permission list always holds WRITE_EXTERNAL_STORAGE, and holds CAMERA only when the
	 * app's manifest requests it.
	 */
	public CameraUIController( IExtensionContext extContext )
	{
		_extContext = extContext;		
		_auth = new Authorisation( _extContext );
		_permissions = checkManifestForPermissions(
					new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
					new String[]{ Manifest.permission.CAMERA } );			
		FILEPROVIDER = _extContext.getActivity().getPackageName() + FILEPROVIDER_SUFFIX;
		
		// Clear the VM policy (removes the file uri exposure checks)
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		// setVmPolicy applies to the whole process, not only to this controller, and the empty
		// builder replaces any policy set before.
		StrictMode.setVmPolicy(builder.build());
	}
	
	
	
	/**
	 * 
	 * @return true if an activity can handle image capture
	 */
	public boolean isSupported()
	{
		// Only image capture is tested; a device with a video camera app but no image one reports
		// false.
		Intent takePictureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE ); 
		if (takePictureIntent.resolveActivity( _extContext.getActivity().getPackageManager() ) == null)
		{
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Returns every required permission plus each optional one the package's manifest requests.
	 * With required [WRITE], optional [CAMERA] and a manifest that requests CAMERA, the result is
	 * [WRITE, CAMERA]. If the package lookup throws, or the requested list is null, the exception
	 * is caught and only the required ones are returned.
	 */
	private String[] checkManifestForPermissions( String[] permissions, String[] optional )
	{
		List<String> allPermissions = new ArrayList<String>();
		for (String permission : permissions)
		{
			allPermissions.add( permission );
		}
		
		PackageManager pm = _extContext.getActivity().getPackageManager();
		 
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo( _extContext.getActivity().getPackageName(), PackageManager.GET_PERMISSIONS );
	        String[] requestedPermissions = packageInfo.requestedPermissions;
	        for (int i=0; i<requestedPermissions.length; i++)
	        {
	        	FREUtils.log( TAG, "requestedPermissions[%d]=%s", i, requestedPermissions[i] );
	        	for (String permission : optional)
	        	{
	        		if (permission.equals( requestedPermissions[i] ))
	        		{
	        			allPermissions.add( permission );
	        		}
	        	}
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
        
        // Copies the Object[] from toArray into a String[] of the same length.
        return Arrays.copyOf( allPermissions.toArray(), allPermissions.size(), String[].class );
	}
	
	
	
	///////////////////////////////////////////////////
	//
	// PERMISSIONS
	//
	///////////////////////////////////////////////////
	// Lets you discern whether permission has been denied by user
	// A couple of qualifications make this distinction:
	//		1. The value of authorization cannot be distinguished between "never asked" and "denied"
	public String authorisationStatus()
	{
		FREUtils.log( TAG, "authorisationStatus()" );
		
		// Order matters: granted wins first, then "should_explain"; every other state, whether
		// never asked or permanently refused, falls to "not_determined".
		if (_auth.hasPermissions( _permissions ))
		{
			return "authorised";
		}
		else if (_auth.shouldExplainPermissions( _permissions ))
		{
			return "should_explain";
		}
		
		return "not_determined";
	}
	
	
	/**
	 * @return true if all the required permissions are granted
	 */
	public boolean hasAuthorisation() 
	{
		FREUtils.log( TAG, "hasAuthorisation()" );
		
		return _auth.hasPermissions( _permissions );
	}
	

	public boolean requestAuthorisation()
	{
		FREUtils.log( TAG, "requestAuthorisation()" );
		
		return _auth.requestPermissions( _permissions );
	}

	

	///////////////////////////////////////////////////
	//
	// DEVICE SETTINGS
	//
	///////////////////////////////////////////////////
	public boolean canOpenDeviceSettings()
	{
		FREUtils.log( TAG, "canOpenDeviceSettings()" );
		
		// Always false; openDeviceSettings below also opens nothing and returns false.
		return false;
	}

	
	public boolean openDeviceSettings()
	{
		FREUtils.log( TAG, "openDeviceSettings()" );
		
		return false;
	}
	
	
	///////////////////////////////////////////////////
	//
	// OPEN CAMERA UI
	//
	///////////////////////////////////////////////////
	/**
	 * 
	 * @param mediaType
	 * @param options
	 */
	public boolean launch( String mediaType, CameraUIOptions options )
	{
		// options must be non-null, since it is dereferenced here before any other check.
		FREUtils.log( TAG, "launch( %s, %s )", mediaType, options.toString() );
		
		// Fails without prompting; callers must get permission through requestAuthorisation first.
		if (!hasAuthorisation())
		{
			return false;
		}
		
		// Both are set before createImageFile runs, because it reads _options to choose the
		// directory; onActivityResult reads them too.
		_requestedMediaType = mediaType;
		_options = options;
	
		try
		{
			if ("image".equals( mediaType ))
			{
				Intent takePictureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE ); 
				if (takePictureIntent.resolveActivity( _extContext.getActivity().getPackageManager() ) != null) 
				{
				    File photoFile = createImageFile();
				    if (photoFile != null)
				    {
						_path = photoFile.getAbsolutePath();
						FREUtils.log( TAG, "FILEPROVIDER:%s", FILEPROVIDER );
						FREUtils.log( TAG, "path=%s", _path );
						
				        // FileProvider throws IllegalArgumentException when no provider with this
				        // authority covers the file's directory; the catch below then makes launch
				        // return false.
				        Uri imageUri = FileProvider.getUriForFile( _extContext.getActivity(), FILEPROVIDER, photoFile );
				        takePictureIntent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );
						FREUtils.log( TAG, "imageUri=%s", imageUri.toString() );
						
						// The implicit intent may be served by any matching camera app, so each
						// candidate gets read and write access to the output URI.
						List<ResolveInfo> resInfoList = _extContext.getActivity().getPackageManager().queryIntentActivities( takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY );
						for (ResolveInfo resolveInfo : resInfoList) 
					    {
					        String packageName = resolveInfo.activityInfo.packageName;
					        _extContext.getActivity().grantUriPermission( packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
					    }
				    }
				    // Recorded just before launching; onActivityResult uses it as the lower bound
				    // of its media store query.
				    _captureTime = System.currentTimeMillis();
				    _extContext.getActivity().startActivityForResult( takePictureIntent, REQUEST_IMAGE_CAPTURE );
				    return true;
				}
			}
			else if ("video".equals( mediaType ))
			{
				Intent takeVideoIntent = new Intent( MediaStore.ACTION_VIDEO_CAPTURE );
				if (takeVideoIntent.resolveActivity( _extContext.getActivity().getPackageManager() ) != null) 
				{
					takeVideoIntent.putExtra( MediaStore.EXTRA_VIDEO_QUALITY, _options.videoQualityForIntent() );
					// -1 means no limit, so the duration extra is only added for other values.
					if (_options.videoMaximumDuration != -1)
					{
						takeVideoIntent.putExtra( MediaStore.EXTRA_DURATION_LIMIT, _options.videoMaximumDuration );
					}
					_captureTime = System.currentTimeMillis();
				    _extContext.getActivity().startActivityForResult( takeVideoIntent, REQUEST_VIDEO_CAPTURE );				    
				    return true;
				}				
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
	    
		// Reached for an unknown media type, when no activity handles the intent, or after an
		// exception.
		return false;
	}
	
	private String _path;

	
	/**
	 * Handle RESULT
	 */
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
		// data may be null, so the log avoids reading its extras in that case.
		FREUtils.log( TAG, "onActivityResult( %d, %d, %s )", requestCode, resultCode, data == null ? "null" : DebugUtil.bundleToString( data.getExtras() ) );
		
		try
		{
			switch (requestCode)
			{
				case REQUEST_VIDEO_CAPTURE: 
				{ 
					if (resultCode == Activity.RESULT_OK)
					{						
						String p = filepathForUri( data.getData() );
						
						if (p != null)
						{
							// Camera roll leaves the file where the camera wrote it and asks for a
							// scan; the other two options move it into app storage.
							if (_options.saveToCameraRoll)
							{
								addUriToGallery( Uri.fromFile( new File( p ) ) );
							}
							else if (_options.saveFilesInCache)
							{
								p = moveToCache( p );
							}
							else
							{
								p = moveToNoMedia( p );
							}
							// Videos always report orientation 0. A move that failed gives no file: "cancel".
							int orientation = 0;
							// The move helpers return null when the source is missing and "" when
							// copying fails, so both count as a failure.
							if (p == null || p.isEmpty())
							{
								_extContext.dispatchEvent( "cancel", "" );
							}
							else
							{
								_extContext.dispatchEvent( "complete", CameraUIEvent.formatForEvent( p, _requestedMediaType, orientation ) );
							}
						}
						else
						{
							_extContext.dispatchEvent( "cancel", "" );
						}
					}
					else // Error
					{
						_extContext.dispatchEvent( "cancel", "" );
					}
					break;
				}
				
				case REQUEST_IMAGE_CAPTURE:
				{
					// The photo was written to _path through EXTRA_OUTPUT, so the result intent
					// itself is not read.
					if (resultCode == Activity.RESULT_OK)
					{
						// Get the orientation of the picture
						int orientation = -1;
						try
						{
							File photo = new File( _path);
							long photoSize = photo.length();
							
							ContentResolver cr = _extContext.getActivity().getContentResolver();
							// DATE_ADDED is in seconds, so the capture time in milliseconds is
							// divided by 1000 and one second is subtracted; a _captureTime of
							// 90500 gives the bound "89". Rows come newest first, and the first
							// whose size equals the file's length supplies the orientation.
							Cursor mediaCursor = cr.query(	MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
									new String[] { 	MediaStore.Images.ImageColumns.ORIENTATION, 
													MediaStore.Images.ImageColumns.SIZE }, 
									MediaStore.Images.ImageColumns.DATE_ADDED + ">=?",
									new String[] { String.valueOf( (_captureTime / 1000) - 1 ) }, 
									MediaStore.Images.ImageColumns.DATE_ADDED + " desc" );

							// Search the mediaStore cursor for an object with the same size
							if (mediaCursor != null && _captureTime != 0 && mediaCursor.getCount() > 0)
							{
								FREUtils.log( TAG, "mediaCursor.getCount()=%d", mediaCursor.getCount() );
								while (mediaCursor.moveToNext()) 
								{
									long size = mediaCursor.getLong( 1 );
									if (size == photoSize)
									{
										orientation = mediaCursor.getInt( 0 );
										FREUtils.log( TAG, "orientation from media store: %d", orientation );
										break;
									}
								}
							}
							if (mediaCursor != null) mediaCursor.close();
							
							// If the media store gave no orientation, read it from the EXIF data of the photo
							if (orientation == -1)
							{
								ExifInterface exif = new ExifInterface( _path );
							    // The media store column holds degrees while the EXIF tag holds an
							    // orientation code, so the value's meaning depends on its source.
							    // A missing tag makes parseInt throw, and orientation stays -1.
							    orientation = Integer.parseInt( exif.getAttribute( ExifInterface.TAG_ORIENTATION ) );
								FREUtils.log( TAG, "orientation from EXIF: %d", orientation );
							}
						}
						catch (Exception e)
						{
							FREUtils.handleException( e );
						}
						
						if (_options.saveToCameraRoll)
						{
							// With this option createImageFile already wrote the photo into DCIM,
							// so it only needs scanning, not moving.
							addMediaToGallery( _path );
						}
						
						_extContext.dispatchEvent( "complete", CameraUIEvent.formatForEvent( "file://"+_path, _requestedMediaType, orientation ) );
					}
					else 
					{
						_extContext.dispatchEvent( "cancel", "" );
					}
					break;
				}	
			}

		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		// Cleared after every result, including unmatched request codes.
		_requestedMediaType = null;
		_options = null;
	}
	
	
	/**
	 * 
	 * @return
	 * @throws IOException
	 */
	private File createImageFile() throws IOException 
	{
		// Milliseconds in the stamp keep names apart for captures within one second; a fixed
		// locale keeps the digits ASCII.
		String timeStamp = new SimpleDateFormat( "yyyyMMdd_HHmmssSSS", Locale.UK).format( new Date() );
		String imageFileName = "IMG_" + timeStamp;
		File storageDir;
		// The three branches match the placements made for video results: public DCIM, the app
		// cache, or a private folder marked with ".nomedia".
		if (_options.saveToCameraRoll)
		{
			storageDir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM );
		}
		else if (_options.saveFilesInCache)
		{
			storageDir = _extContext.getActivity().getCacheDir();
		}
		else
		{
			storageDir = new File( _extContext.getActivity().getFilesDir(), "/.elsarix_nomedia/" );
			storageDir.mkdirs();
			// Failure to create the marker is ignored; the photo is still written.
			try { new File( storageDir, ".nomedia" ).createNewFile(); } catch (Exception e) {}
		}
		return new File( storageDir, imageFileName + ".jpg" );
	}

	
	/**
	 * 
	 * @param uri
	 */
	private String filepathForUri( Uri uri ) 
	{
		FREUtils.log( TAG, "URI = %s", String.valueOf( uri ) );
		String path;
		
		// Content URIs are resolved through their DATA column; any other URI yields its path part
		// directly, and a null URI yields null.
		if ( uri != null && "content".equals( uri.getScheme() ))
		{
			Cursor cursor = _extContext.getActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
			// No cursor or no row gives null
			path = null;
			if (cursor != null)
			{
				if (cursor.moveToFirst()) path = cursor.getString( 0 );
				cursor.close();
			}
		}
		else
		{
			path = (uri == null) ? null : uri.getPath();
		}
		
		FREUtils.log( TAG, "Chosen path = %s", path );
		
		return path;
	}
	
	
	/**
	 * Add picture to Gallery
	 * 
	 * @param pathOfImage		$LOCAL_PATH
	 */
	private void addMediaToGallery( String pathOfImage ) 
	{  
		FREUtils.log( TAG, "addMediaToGallery( %s )", pathOfImage );
		
	    File f = new File( pathOfImage );  
	    Uri contentUri = Uri.fromFile( f );
	    addUriToGallery( contentUri );
	}
	
	
	/**
	 * 
	 * @param contentUri
	 */
	private void addUriToGallery( Uri contentUri )
	{
		// The broadcast asks the media scanner to index the file; it returns before the scan is
		// done.
		FREUtils.log( TAG, "addUriToGallery( %s )", contentUri.toString() );
		
	    Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );                  
	    mediaScanIntent.setData( contentUri );  
	    _extContext.getActivity().sendBroadcast( mediaScanIntent );  
	}
	
	
	/**
	 * 
	 * @param pathOfImage
	 * @return
	 */
	private String moveToCache( String pathOfImage )
	{
		// Copies the file into the cache directory under the same name, truncating any existing
		// file, and deletes the source only after a full copy. Returns the new absolute path, null
		// if the source is missing, or "" on any failure.
		FREUtils.log( TAG, "moveToCache( %s )", "" );
		String file = "";
		try
		{
			File input = new File( pathOfImage );
			if (!input.exists()) return null;			
			File output = new File( _extContext.getActivity().getCacheDir(), input.getName() );
			
			InputStream fis = new FileInputStream( pathOfImage );
			FileOutputStream fos = new FileOutputStream( output, false );
			try
			{
				// Copies in 1024-byte chunks, then deletes the source file once it is all copied.
				byte[] buffer = new byte[1024];
				int i;
				while ((i = fis.read(buffer)) != -1)
				{
					fos.write( buffer, 0, i );
				}				
			} 
			catch ( IOException e )
			{
				FREUtils.handleException( e );
				// The source is kept and the partial copy dropped
				fis.close();
				fos.close();
				output.delete();
				return file;
			}
			fis.close();
			fos.flush();
			fos.close();
			input.delete();
			
			file = output.getAbsolutePath();			
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		return file;
	}
	
	
	/**
	 * 
	 * @param pathOfImage
	 * @return
	 */
	private String moveToNoMedia( String pathOfImage )
	{
		// Same copy-then-delete as moveToCache, into the private ".nomedia" folder. Here a failure
		// to create the marker throws to the outer catch and gives "".
		FREUtils.log( TAG, "moveToNoMedia( %s )", "" );
		String file = "";		
		try
		{
			File input = new File( pathOfImage );
			if (!input.exists()) return null;
			
			File storageDir = new File( _extContext.getActivity().getFilesDir(), "/.elsarix_nomedia/" );
			storageDir.mkdirs();
			new File( storageDir, ".nomedia" ).createNewFile();
			File output = new File( storageDir, input.getName() );

			InputStream fis = new FileInputStream( pathOfImage );
			FileOutputStream fos = new FileOutputStream( output, false );
			try
			{
				byte[] buffer = new byte[1024];
				int i;
				while ((i = fis.read(buffer)) != -1)
				{
					fos.write( buffer, 0, i );
				}				
			} 
			catch ( IOException e )
			{
				FREUtils.handleException( e );
				// The source is kept and the partial copy dropped
				fis.close();
				fos.close();
				output.delete();
				return file;
			}
			fis.close();
			fos.flush();
			fos.close();
			input.delete();			
			
			file = output.getAbsolutePath();		
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );			
		}
		return file;
	}
	
	
	/**
	 * Holds nothing to release; the listener state lives in the fields below.
	 */
	public void dispose()
	{
	}
	
	private IExtensionContext	_extContext;

	private String[]							_permissions;
	private Authorisation						_auth;
	
	/**
	 * 0 means no capture has been launched, and the image orientation search is skipped in that
	 * case.
	 */
	private long								_captureTime 			= 0;
	
	private String								_requestedMediaType 	= null;
	private CameraUIOptions						_options 				= null;
	
}
