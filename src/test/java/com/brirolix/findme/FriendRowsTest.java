/*
 * Builds friends by hand with locations on the equator and renders one row at a time through
 * FriendListAdapter, with no server, taking GPSTracker.lastLocation as my position. line returns a
 * row's second line; names reads the adapter's friends in their current order after a sort.
 */
package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the friend rows rest on: units, the age of a location, and the sort orders. */
public class FriendRowsTest extends FindMeTest {
	/**
	 * The activity gives the adapter a context and the default shared preferences from which the
	 * units setting is read.
	 */
	final Activity activity = Robolectric.setupActivity(Activity.class);

	/** A friend on the equator at that longitude, sharing a location updated seconds ago. */
	static Friend friend(String name, double longitude, long secondsAgo) {
		// The name doubles as the id; the location is attached below with setUserLocation.
		Friend friend = new Friend(name, name, null);
		ParseObject location = new ParseObject("UserLocation");
		location.put("location", new ParseGeoPoint(0, longitude));
		// The age counts from the clock now, so a row rendered a moment later can show a second or
		// two more.
		location.put("locationUpdate", new Date(System.currentTimeMillis() - secondsAgo * 1000));
		friend.setUserLocation(location);
		return friend;
	}

	String line(Friend friend) {
		FriendListAdapter adapter = new FriendListAdapter(activity, new ArrayList<Friend>(Arrays.asList(friend)), null);
		return ((TextView) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.secondLine)).getText().toString();
	}

	static List<String> names(FriendListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (Friend friend : adapter.friends) {
			names.add(friend.getName());
		}
		return names;
	}

	@Test
	public void distanceIsToldInTheChosenUnitsAcrossTheirThresholds() {
		GPSTracker.lastLocation = location(0, 0);
		// At the equator 0.0045 degrees of longitude is about 500.9 m, shown as 501 m; 0.018
		// degrees is about 2004 m, shown as whole kilometres. Ninety seconds reads as 1 minute.
		assertEquals("Within 501 m, 1 minute ago", line(friend("A", 0.0045, 90)));
		assertEquals("Within 2 km, 1 minute ago", line(friend("A", 0.018, 90)));
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("metricSystem", activity.getString(R.string.mi)).commit();
		// 500.9 m is about 1643 ft; 2004 m is about 1.24 miles, which the row shows as a whole 1.
		assertEquals("Within 1643 ft, 1 minute ago", line(friend("A", 0.0045, 90)));
		assertEquals("Within 1 miles, 1 minute ago", line(friend("A", 0.018, 90)));
	}

	@Test
	public void ageIsToldInItsLargestWholeUnit() {
		GPSTracker.lastLocation = location(0, 0);
		// Thirty seconds can read 30 to 39 as the test runs, hence a pattern.
		assertTrue(line(friend("A", 0.0045, 30)).matches("Within 501 m, 3\\d seconds ago"));
		assertEquals("Within 501 m, 5 minutes ago", line(friend("A", 0.0045, 300)));
		// 7300 seconds is just over two hours and shows as 2 hours; 86400 seconds is one day, in
		// the singular.
		assertEquals("Within 501 m, 2 hours ago", line(friend("A", 0.0045, 7300)));
		assertEquals("Within 501 m, 1 day ago", line(friend("A", 0.0045, 86400)));
		assertEquals("Within 501 m, 3 days ago", line(friend("A", 0.0045, 3 * 86400)));
	}

	@Test
	public void friendsSortNearestFirstWithTheOthersLastOrByName() {
		GPSTracker.lastLocation = location(0, 0);
		ArrayList<Friend> friends = new ArrayList<Friend>(Arrays.asList(new Friend("Al", "1", null),
				friend("Cy", 0.5, 0), friend("Bo", 0.1, 0)));
		// Al has no location, so sorting by distance puts him after Bo at 0.1 degrees and Cy at
		// 0.5; by name he comes first.
		assertEquals(Arrays.asList("Bo", "Cy", "Al"), names(new FriendListAdapter(activity, friends, null).sortByDistance()));
		assertEquals(Arrays.asList("Al", "Bo", "Cy"), names(new FriendListAdapter(activity, friends, null).sortByName()));
	}

	@Test
	public void withoutMyOwnLocationFriendsCannotBeLocatedAndSortByName() {
		ArrayList<Friend> friends = new ArrayList<Friend>(Arrays.asList(friend("Cy", 0.1, 0), friend("Bo", 0.5, 0)));
		// With no own location the row says it cannot locate the friend, and sortByDistance gives
		// alphabetical order, Bo before Cy.
		assertEquals(activity.getString(R.string.cannotLocate), line(friends.get(0)));
		assertEquals(Arrays.asList("Bo", "Cy"), names(new FriendListAdapter(activity, friends, null).sortByDistance()));
	}
}
