/*
 * Tests the map screen opened from the list's menu: which markers it shows, the text of a friend's
 * info window in each unit, and how the action bar follows fullscreen changes. openMap reuses
 * FindMeTest's three friends and waits for at least two markers; marker finds one by its title, or
 * null.
 */
package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class MapTest extends FindMeTest {

	MainActivity openMap() throws Exception {
		FriendList list = myList();
		shadowOf(list).clickMenuItem(R.id.showMap);
		// The two markers are me and Bob; waiting on their count keeps the asserts from running
		// before they are added.
		driver.settle(() -> driver.top() instanceof MainActivity && ((MainActivity) driver.top()).map.getMarkers().size() >= 2);
		return (MainActivity) driver.top();
	}

	static Marker marker(MainActivity map, String title) {
		for (Marker marker : map.map.getMarkers()) {
			if (marker.getTitle().equals(title)) {
				return marker;
			}
		}
		return null;
	}

	@Test
	public void mapMarksMeAndTheFriendsWhoShareOnly() throws Exception {
		MainActivity map = openMap();
		// Letting pending answers land first means no marker can still arrive after the titles are
		// counted.
		driver.quiet();
		List<String> titles = new ArrayList<String>();
		for (Marker marker : map.map.getMarkers()) {
			titles.add(marker.getTitle());
		}
		assertTrue(titles.toString(), titles.contains("Bob Stone") && titles.contains("You are here"));
		// Cara's row is not shared with me and Dan has none, so exactly two markers remain.
		assertEquals(2, titles.size());
	}

	/** A device geocoder that finds an address of one line at every point. */
	@Implements(Geocoder.class)
	public static final class OneLineGeocoder {
		@Implementation
		protected static boolean isPresent() {
			// Reporting the geocoder as present lets the address lookup reach getFromLocation
			// below.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.FRANCE);
			address.setAddressLine(0, "5 Avenue Anatole France");
			address.setLocality("Paris");
			address.setCountryName("France");
			return Arrays.asList(address);
		}
	}

	@Test
	@Config(shadows = OneLineGeocoder.class)
	public void friendsInfoWindowTellsTheAddressAndDistanceInTheChosenUnits() throws Exception {
		MainActivity map = openMap();
		marker(map, "Bob Stone").showInfoWindow();
		assertEquals("Bob Stone", map.infoTitle.getText().toString());
		// The address line, locality and country are joined by commas, then CRLF and the distance:
		// Bob is 0.0272 degrees east at latitude 48.8584, about 1.99 km, shown as 2 km.
		assertEquals("5 Avenue Anatole France, Paris, France\r\nWithin 2 km, ", map.infoSnippet.getText().toString());
		android.preference.PreferenceManager.getDefaultSharedPreferences(map).edit().putString("metricSystem", map.getString(R.string.mi)).commit();
		marker(map, "Bob Stone").showInfoWindow();
		// In miles the same distance keeps two decimals, 1.24, unlike the whole number in the list
		// rows.
		assertTrue(map.infoSnippet.getText().toString().endsWith("\r\nWithin 1.24 miles, "));
		// Clearing MainActivity's last known location makes the window report that my location is
		// unknown instead of a distance.
		MainActivity.lastKnownLocation = null;
		marker(map, "Bob Stone").showInfoWindow();
		assertTrue(map.infoSnippet.getText().toString().startsWith("Cannot get your current Location"));
	}

	@Test
	public void fullscreenHidesTheActionBar() throws Exception {
		MainActivity map = openMap();
		map.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
		assertFalse(map.getActionBar().isShowing());
		map.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
		// The action bar is checked only after a second of main-looper time, so its return may be
		// posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(map.getActionBar().isShowing());
	}
}
