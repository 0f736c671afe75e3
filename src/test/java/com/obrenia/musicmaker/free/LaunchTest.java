/*
 * Runs the app's activities under Robolectric the way Android would. launch resolves the package's
 * launcher intent, start loads the activity class named by any intent and takes it through setup,
 * and tap clicks a view and then starts whatever activity that click queued. The other test
 * classes reach every screen through launch and tap.
 */
package com.obrenia.musicmaker.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does, from the manifest's launcher intent.
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	static Activity start(Intent intent) throws ClassNotFoundException
	{
		// A missing component makes this throw a NullPointerException, and a class that is not an
		// Activity makes it throw a ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static FirstActivity launch() throws ClassNotFoundException
	{
		// The cast checks that the launcher intent resolves to FirstActivity.
		return (FirstActivity) start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obrenia.musicmaker.free"));
	}

	// Taps a view and starts the activity that the tap asked for.
	static Activity tap(Activity from, int id) throws ClassNotFoundException
	{
		from.findViewById(id).performClick();
		// If the click started nothing, the intent is null and start fails.
		return start(shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void launcherShowsMainScreen() throws Exception
	{
		FirstActivity main = launch();
		for (int id : new int[] { R.id.option, R.id.musicButton, R.id.help, R.id.info, R.id.adView })
		{
			assertTrue(main.findViewById(id).isShown());
		}
	}
}
