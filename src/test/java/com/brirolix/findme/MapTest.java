package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MapTest extends FindMeTest {

	MainActivity openMap() throws Exception {
		FriendList list = myList();
		shadowOf(list).clickMenuItem(R.id.showMap);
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
		driver.quiet();
		List<String> titles = new ArrayList<String>();
		for (Marker marker : map.map.getMarkers()) {
			titles.add(marker.getTitle());
		}
		assertTrue(titles.toString(), titles.contains("Bob Stone") && titles.contains("You are here"));
		assertEquals(2, titles.size());
	}

	@Test
	public void friendsInfoWindowTellsTheDistanceInTheChosenUnits() throws Exception {
		MainActivity map = openMap();
		marker(map, "Bob Stone").showInfoWindow();
		assertEquals("Bob Stone", map.infoTitle.getText().toString());
		assertTrue(map.infoSnippet.getText().toString(), map.infoSnippet.getText().toString().endsWith("\r\nWithin 2 km, "));
		android.preference.PreferenceManager.getDefaultSharedPreferences(map).edit().putString("metricSystem", map.getString(R.string.mi)).commit();
		marker(map, "Bob Stone").showInfoWindow();
		assertTrue(map.infoSnippet.getText().toString().endsWith("\r\nWithin 1.24 miles, "));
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(map.getActionBar().isShowing());
	}
}
