/*
 * Tests the location tracker: that each interval it writes the device's last fix to my row on
 * parse-server, and that its callbacks record the fix even with no Facebook session.
 */
package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TrackerTest extends FindMeTest {

	@Test
	public void trackerWritesTheLastFixToMyLocationRowEachInterval() throws Exception {
		signUp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		driver.quiet();
		// Five minutes pass before any fix, and my row still has no location field.
		assertFalse(serverLocations(me, rows -> rows.length() == 1).getJSONObject(0).has("location"));
		shadowOf((LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location(48.8584, 2.2945));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		JSONObject row = serverLocations(me, rows -> rows.optJSONObject(0).has("location")).getJSONObject(0);
		assertEquals(2.2945, row.getJSONObject("location").getDouble("longitude"), 1e-9);
		assertEquals(48.8584, row.getJSONObject("location").getDouble("latitude"), 1e-9);
	}

	@Test
	public void trackerWithoutAFacebookSessionStillTakesTheFix() {
		GPSTracker tracker = Robolectric.buildService(GPSTracker.class).create().get();
		GPSTracker.lastLocation = location(48.8584, 2.2945);
		CurrentUserHolder.setCurrentUser(new ParseUser());
		// An empty result with no error drives the callback chain; the fix from lastLocation must
		// still land in the tracker's userObject.
		new UserLocationFindCallback(new LocationQueryCallback(tracker)).done(new ArrayList<ParseObject>(), null);
		assertEquals(2.2945, tracker.userObject.getParseGeoPoint("location").getLongitude(), 1e-9);
	}
}
