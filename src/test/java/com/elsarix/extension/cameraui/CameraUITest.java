/*
 * Robolectric tests for the camera extension. Each test builds a fresh AirHost and loads
 * CameraUIExtension through it, then calls functions by name and checks their results. Status
 * events collected as "code level" strings are checked too, along with the files, intents and
 * broadcasts the launches produce. Camera and video apps are simulated by taking the started
 * intent and delivering a result with receiveResult.
 */
package com.elsarix.extension.cameraui;

import static air.it.falcosoft.catalogo2.AirHost.call;
import static air.it.falcosoft.catalogo2.AirHost.object;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.adobe.fre.FREObject;
import com.elsarix.core.ActivityStateListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import air.it.falcosoft.catalogo2.AirHost;

@RunWith(RobolectricTestRunner.class)
public class CameraUITest
{
	private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

	private AirHost host;
	private CameraUIContext ctx;

	@Before
	public void load() throws Exception
	{
		// FileProvider keeps each authority's folders in a static cache, which outlives a test's
		// data folder here
		Field cache = FileProvider.class.getDeclaredField( "sCache" );
		// The field is private, so reflection has to open it before clearing.
		cache.setAccessible( true );
		((Map<?, ?>) cache.get( null )).clear();
		host = new AirHost();
		// The cast exposes v and addStateListener, which the tests use directly.
		ctx = (CameraUIContext) host.load( new CameraUIExtension() );
	}

	@Test
	public void loadsRegistersAndDisposes() throws Exception
	{
		// The set must match exactly, so registering or renaming a function means updating it
		// here.
		assertEquals( Set.of( "isSupported", "version", "implementation", "vV2", "authorisationStatus", "hasAuthorisation",
				"requestAuthorisation", "canOpenDeviceSettings", "openDeviceSettings", "launch" ), ctx.getFunctions().keySet() );

		List<String> heard = new ArrayList<>();
		// Only three callbacks are overridden; the other lifecycle methods keep
		// ActivityStateListener's empty bodies.
		ctx.addStateListener( new ActivityStateListener()
		{
			@Override public void onPause() { heard.add( "pause" ); }
			@Override public void onResume() { heard.add( "resume" ); }
			@Override public void onActivityResult( int requestCode, int resultCode, Intent data ) { heard.add( "result " + requestCode ); }
		} );
		host.activityController.pause().resume();
		Intent request = new Intent( "test.REQUEST" );
		host.activity.startActivityForResult( request, 3 );
		// Request code 3 must reach the listener unchanged, giving "result 3".
		shadowOf( host.activity ).receiveResult( request, Activity.RESULT_OK, null );
		assertEquals( List.of( "pause", "resume", "result 3" ), heard );

		ctx.dispose();
		host.activityController.pause();
		// After dispose, the listener hears nothing more: the pause leaves the list at three
		// entries.
		assertEquals( 3, heard.size() );
	}

	@Test
	public void isSupportedWhenACameraAppIsInstalled() throws Exception
	{
		// No installed activity answers image capture yet, so the answer is false.
		assertEquals( false, call( ctx, "isSupported" ).getAsBool() );
		host.installApp( MediaStore.ACTION_IMAGE_CAPTURE );
		assertEquals( true, call( ctx, "isSupported" ).getAsBool() );

		// Behind the verification flag
		ctx.v = false;
		// vV2 reports the flag itself; isSupported then returns false from ControllerFunction
		// without asking the controller.
		assertEquals( false, call( ctx, "vV2" ).getAsBool() );
		assertEquals( false, call( ctx, "isSupported" ).getAsBool() );
	}

	@Test
	public void versionImplementationAndFlag() throws Exception
	{
		assertEquals( "2.0", call( ctx, "version" ).getAsString() );
		assertEquals( "Android", call( ctx, "implementation" ).getAsString() );
		assertEquals( true, call( ctx, "vV2" ).getAsBool() );
		// Both answer false on this platform, with the flag set.
		assertEquals( false, call( ctx, "canOpenDeviceSettings" ).getAsBool() );
		assertEquals( false, call( ctx, "openDeviceSettings" ).getAsBool() );
	}

	@Test
	public void authorisationStatusAndRequest() throws Exception
	{
		// Nothing is granted and no rationale is due, which gives "not_determined".
		assertEquals( "not_determined", call( ctx, "authorisationStatus" ).getAsString() );
		shadowOf( host.activity.getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.CAMERA, true );
		// A rationale for CAMERA alone is enough, because shouldExplainPermissions returns true on
		// any one permission.
		assertEquals( "should_explain", call( ctx, "authorisationStatus" ).getAsString() );

		// CAMERA is needed too, as the manifest asks for it
		shadowOf( host.activity.getApplication() ).grantPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE );
		// hasPermissions needs every permission, so one grant out of two still gives false.
		assertEquals( false, call( ctx, "hasAuthorisation" ).getAsBool() );
		shadowOf( host.activity.getApplication() ).grantPermissions( Manifest.permission.CAMERA );
		assertEquals( true, call( ctx, "hasAuthorisation" ).getAsBool() );
		assertEquals( "authorised", call( ctx, "authorisationStatus" ).getAsString() );

		// This returns true even when everything is already granted, because true only means
		// Android was asked.
		assertEquals( true, call( ctx, "requestAuthorisation" ).getAsBool() );
		assertArrayEquals( PERMISSIONS, shadowOf( host.activity ).getLastRequestedPermission().requestedPermissions );
	}

	@Test
	public void launchImageIntoEachFolder() throws Exception
	{
		host.installApp( MediaStore.ACTION_IMAGE_CAPTURE );
		// Before any permission is granted, launch answers false even with a camera app installed;
		// null options keep the defaults.
		assertEquals( false, call( ctx, "launch", "image", null ).getAsBool() );

		shadowOf( host.activity.getApplication() ).grantPermissions( PERMISSIONS );
		// Pointing the public directory at the storage root puts the expected DCIM folder under
		// it.
		ShadowEnvironment.setExternalStoragePublicDirectory( Environment.getExternalStorageDirectory().toPath() );
		// Each folder pairs with the option at the same index: camera roll goes to DCIM, cache
		// goes to the cache folder, and no option goes to the private .elsarix_nomedia folder.
		File[] folders = { new File( Environment.getExternalStorageDirectory(), "DCIM" ), host.activity.getCacheDir(),
				new File( host.activity.getFilesDir(), ".elsarix_nomedia" ) };
		// object() has no properties, so every option keeps its default.
		FREObject[] options = { object( "saveToCameraRoll", true ), object( "saveFilesInCache", true ), object() };
		for (int i = 0; i < folders.length; i++)
		{
			assertEquals( true, call( ctx, "launch", "image", options[i] ).getAsBool() );
			shadowOf( host.activity ).receiveResult( host.takePhoto(), Activity.RESULT_OK, null );

			// Removing the "complete " prefix leaves the JSON built by formatForEvent.
			JSONObject complete = new JSONObject( host.events.remove( 0 ).substring( "complete ".length() ) );
			// For images the path is a URI string, so it is parsed before comparing folders.
			File photo = new File( Uri.parse( complete.getString( "path" ) ).getPath() );
			assertEquals( folders[i].getCanonicalPath(), photo.getParentFile().getCanonicalPath() );
			// The name is IMG_, eight digits, an underscore, nine digits and .jpg; a length of 4
			// is the four bytes takePhoto writes.
			assertTrue( photo.getName().matches( "IMG_\\d{8}_\\d{9}\\.jpg" ) && photo.length() == 4 );
			assertEquals( "image", complete.getString( "type" ) );
			// An empty JPEG: EXIF gives orientation 0, "undefined"
			assertEquals( 0, complete.getInt( "orientation" ) );
		}
		// A media-scanner broadcast must come first among those sent.
		assertEquals( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf( host.activity ).getBroadcastIntents().get( 0 ).getAction() );
	}

	@Test
	public void imageOrientationFromExifAndCancel() throws Exception
	{
		host.installApp( MediaStore.ACTION_IMAGE_CAPTURE );
		shadowOf( host.activity.getApplication() ).grantPermissions( PERMISSIONS );

		call( ctx, "launch", "image", object( "saveFilesInCache", true ) );
		Intent camera = host.takePhoto();
		// listFiles()[0] assumes the new photo is the only file in the cache folder.
		ExifInterface exif = new ExifInterface( host.activity.getCacheDir().listFiles()[0].getPath() );
		// The tag is written before the result is delivered, so the extension reads it when it
		// handles the result.
		exif.setAttribute( ExifInterface.TAG_ORIENTATION, "6" );
		exif.saveAttributes();
		shadowOf( host.activity ).receiveResult( camera, Activity.RESULT_OK, null );
		// The EXIF value written above must come through unchanged in the event's orientation.
		assertEquals( 6, new JSONObject( host.events.remove( 0 ).substring( "complete ".length() ) ).getInt( "orientation" ) );

		call( ctx, "launch", "image", null );
		shadowOf( host.activity ).receiveResult( shadowOf( host.activity ).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null );
		// The earlier complete event was already removed, so only the cancel remains; its level is
		// empty.
		assertEquals( List.of( "cancel " ), host.events );
	}

	@Test
	public void launchVideoAndMoveTheResult() throws Exception
	{
		host.installApp( MediaStore.ACTION_VIDEO_CAPTURE );
		shadowOf( host.activity.getApplication() ).grantPermissions( PERMISSIONS );
		// In options[1], "yes" is a String, so getAsBool throws, LaunchFunction keeps false, and
		// the video goes to the private folder.
		FREObject[] options = { object( "saveFilesInCache", true, "videoQuality", "low", "videoMaximumDuration", 30 ),
				object( "saveFilesInCache", "yes" ), object( "saveToCameraRoll", true ) };
		File[] folders = { host.activity.getCacheDir(), new File( host.activity.getFilesDir(), ".elsarix_nomedia" ),
				Environment.getExternalStorageDirectory() };
		for (int i = 0; i < options.length; i++)
		{
			assertEquals( true, call( ctx, "launch", "video", options[i] ).getAsBool() );
			Intent camera = shadowOf( host.activity ).getNextStartedActivityForResult().intent;
			// This stands in for the camera app's output: an empty file at the storage root,
			// returned as a file URI in the result's data.
			File video = new File( Environment.getExternalStorageDirectory(), "VID_" + i + ".mp4" );
			video.getParentFile().mkdirs();
			video.createNewFile();
			shadowOf( host.activity ).receiveResult( camera, Activity.RESULT_OK, new Intent().setData( Uri.fromFile( video ) ) );

			JSONObject complete = new JSONObject( host.events.remove( 0 ).substring( "complete ".length() ) );
			// For videos the event path is a plain file path, compared as it stands.
			assertEquals( new File( folders[i], video.getName() ).getPath(), complete.getString( "path" ) );
			assertEquals( "video", complete.getString( "type" ) );
			// The source is moved away for the cache and private folders, and left in place only
			// for the camera roll.
			assertEquals( i == 2, video.exists() );
			if (i == 0)
			{
				// "low" maps to 0 through videoQualityForIntent, and 30 seconds is passed as the
				// duration limit.
				assertEquals( 0, camera.getIntExtra( MediaStore.EXTRA_VIDEO_QUALITY, -1 ) );
				assertEquals( 30, camera.getIntExtra( MediaStore.EXTRA_DURATION_LIMIT, -1 ) );
			}
			else
			{
				// The default "high" maps to 1, and the default duration of -1 adds no limit
				// extra.
				assertEquals( 1, camera.getIntExtra( MediaStore.EXTRA_VIDEO_QUALITY, -1 ) );
				assertFalse( camera.hasExtra( MediaStore.EXTRA_DURATION_LIMIT ) );
			}
		}
		// The private folder must hold a .nomedia file.
		assertTrue( new File( folders[1], ".nomedia" ).exists() );
		// The camera-roll video is announced with its file URI in the first broadcast.
		assertEquals( Uri.fromFile( new File( folders[2], "VID_2.mp4" ) ), shadowOf( host.activity ).getBroadcastIntents().get( 0 ).getData() );

		// No file returned, then cancelled
		for (int result : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED })
		{
			call( ctx, "launch", "video", null );
			// The first pass returns RESULT_OK with a data-less Intent, the second a cancel; each
			// should end as "cancel".
			shadowOf( host.activity ).receiveResult( shadowOf( host.activity ).getNextStartedActivityForResult().intent, result, new Intent() );
		}
		assertEquals( List.of( "cancel ", "cancel " ), host.events );
	}

	@Test
	public void videoThatCannotBeFoundOrCopiedIsCancelled() throws Exception
	{
		host.installApp( MediaStore.ACTION_VIDEO_CAPTURE );
		shadowOf( host.activity.getApplication() ).grantPermissions( PERMISSIONS );
		// A full disk: /dev/full stands where each folder's copy is written
		File video = new File( Environment.getExternalStorageDirectory(), "VID.mp4" );
		video.getParentFile().mkdirs();
		Files.write( video.toPath(), new byte[] { 1, 2, 3 } );
		File[] folders = { host.activity.getCacheDir(), new File( host.activity.getFilesDir(), ".elsarix_nomedia" ) };
		for (File folder : folders)
		{
			folder.mkdirs();
			// Writing through this link fails, so copying into the folder fails.
			Files.createSymbolicLink( new File( folder, video.getName() ).toPath(), Paths.get( "/dev/full" ) );
		}
		// No provider gives no cursor; the media store's, an empty one
		Uri[] uris = { Uri.parse( "content://com.test.camera/video/1" ), Uri.parse( "content://media/external/video/media/1" ),
				Uri.fromFile( video ), Uri.fromFile( video ) };
		// Each option pairs with the URI at the same index: the last two send the file to the
		// cache folder and the private folder, both blocked above.
		FREObject[] options = { null, null, object( "saveFilesInCache", true ), object() };
		for (int i = 0; i < uris.length; i++)
		{
			call( ctx, "launch", "video", options[i] );
			shadowOf( host.activity ).receiveResult( shadowOf( host.activity ).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData( uris[i] ) );
		}
		// Every one of the four failures ends in a cancel event rather than complete.
		assertEquals( List.of( "cancel ", "cancel ", "cancel ", "cancel " ), host.events );
		// A failed copy leaves the original three-byte file untouched.
		assertEquals( 3, video.length() );
	}

	@Test
	public void wrongArguments() throws Exception
	{
		shadowOf( host.activity.getApplication() ).grantPermissions( PERMISSIONS );
		// With no arguments, args[0] throws inside the call; ControllerFunction catches it, logs
		// it and returns null.
		assertNull( call( ctx, "launch" ) );
		// The int 5 cannot be read as a String, so the call fails the same way and returns null.
		assertNull( call( ctx, "launch", 5 ) );
		// An unknown media type is refused with false, not null.
		assertEquals( false, call( ctx, "launch", "audio", null ).getAsBool() );
	}
}
