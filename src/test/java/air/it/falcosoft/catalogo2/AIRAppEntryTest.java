/*
 * Checks, under Robolectric, that AndroidActivityWrapper binds to the current AIR activity and
 * forwards its results and lifecycle changes, in order, to a listener registered for both.
 */
package air.it.falcosoft.catalogo2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIRAppEntryTest
{
	@Test
	public void wrapperForwardsResultsAndLifecycle()
	{
		AirHost host = new AirHost();
		// The static accessor must return the wrapper bound to the activity AirHost just started.
		AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		assertEquals( host.activity, wrapper.getActivity() );

		List<String> heard = new ArrayList<>();
		Listener listener = new Listener( heard );
		wrapper.addActivityResultListener( listener );
		// The same object is registered as both a result listener and a state listener, so every
		// event lands in one ordered list.
		wrapper.addActivityStateChangeListner( listener );

		Intent request = new Intent( "test.REQUEST" );
		host.activity.startActivityForResult( request, 7 );
		// RESULT_OK is -1 and the extra "k" holds "v", which together give the expected "result 7
		// -1 v".
		shadowOf( host.activity ).receiveResult( request, Activity.RESULT_OK, new Intent().putExtra( "k", "v" ) );
		// restart() produces both RESTARTED and STARTED before resume, which is why the expected
		// list has them in that order.
		host.activityController.pause().stop().restart().resume().configurationChange( new Configuration() );
		host.activityController.pause().stop().destroy();

		assertEquals( List.of( "result 7 -1 v", "PAUSED", "STOPPED", "RESTARTED", "STARTED", "RESUMED", "configuration",
				"PAUSED", "STOPPED", "DESTROYED" ), heard );

		// A new activity binds a new wrapper
		new AirHost();
		// Identity is compared, so this fails if the accessor keeps handing out the old wrapper.
		assertEquals( false, wrapper == AndroidActivityWrapper.GetAndroidActivityWrapper() );
	}

	private static class Listener implements ActivityResultCallback, StateChangeCallback
	{
		Listener( List<String> heard ) { _heard = heard; }

		@Override
		public void onActivityResult( int requestCode, int resultCode, Intent data )
		{
			// data must not be null here, since the extra is read from it.
			_heard.add( "result " + requestCode + " " + resultCode + " " + data.getStringExtra( "k" ) );
		}

		@Override
		public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state ) { _heard.add( state.name() ); }

		@Override
		public void onConfigurationChanged( Configuration configuration ) { _heard.add( "configuration" ); }

		private final List<String> _heard;
	}
}
