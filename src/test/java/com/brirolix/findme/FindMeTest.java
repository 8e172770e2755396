package com.brirolix.findme;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app against parse-server, as README says, for the app's tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class FindMeTest {
	/**
	 * Seeded from the clock so ids from an earlier run against the same server are not reused; the
	 * factor of 100 leaves room for 100 ids per millisecond between runs.
	 */
	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 100);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	AppDriver driver;
	/**
	 * JUnit builds a new instance for each test, so every test gets its own fresh ids.
	 */
	String me = newId();
	String bob = newId();
	String cara = newId();
	String dan = newId();
	ParseObject carasLocation;

	@Before
	public void start() {
		driver = new AppDriver();
	}

	@After
	public void end() {
		// Lets the answers still on their way land in this test, not the next.
		driver.quiet();
		// Quiet comes first so nothing is still running when the driver stops and Parse is reset.
		driver.stop();
		com.parse.ParseReset.reset();
	}

	/** Me at the Eiffel Tower; Bob, 2 km east, shares with me; Cara, 441 m away, does not; Dan has no row. */
	FriendList myList() throws Exception {
		// Bob's 0.0272° of longitude at this latitude is about 0.0272 × 111.32 km × cos 48.86° ≈
		// 1.99 km, shown as "Within 2 km".
		GPSTracker.lastLocation = location(48.8584, 2.2945);
		friendLocation(bob, 48.8584, 2.3217, me);
		// Cara shares only with an unrelated id, so she lists as not sharing; the row is kept so a
		// test can add me later.
		carasLocation = friendLocation(cara, 48.8600, 2.3000, newId());
		return signUp(cara, "Cara Diaz", bob, "Bob Stone", dan, "Dan Wu");
	}

	static Location location(double latitude, double longitude) {
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	static View row(FriendList list, int position) {
		return list.friendListView.getAdapter().getView(position, null, list.friendListView);
	}

	static List<String> rows(FriendList list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.friendListView.getAdapter().getCount(); i++) {
			rows.add(((TextView) row(list, i).findViewById(R.id.friendName)).getText() + " | "
					+ ((TextView) row(list, i).findViewById(R.id.secondLine)).getText());
		}
		return rows;
	}

	/** A Facebook id that no other test run has used. */
	static String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	/** Signs up from the launcher as a new user with these friends, and waits for the list. */
	FriendList signUp(String... friends) throws Exception {
		AppDriver.account(folder.getRoot().toPath(), me, friends);
		driver.launch(DispatchActivity.class, new Intent(Intent.ACTION_MAIN));
		driver.settle(() -> driver.find("loginoutButton") != null);
		driver.find("loginoutButton").performClick();
		return listShown();
	}

	FriendList listShown() {
		// FriendList can be on top before its adapter is set; waiting for both keeps rows() from
		// reading an empty list.
		driver.settle(() -> driver.top() instanceof FriendList && ((FriendList) driver.top()).adapter != null);
		return (FriendList) driver.top();
	}

	/** A friend's location row on parse-server, updated a minute ago and shared with these ids. */
	static ParseObject friendLocation(String fbId, double latitude, double longitude, String... sharedWith) throws ParseException {
		ParseObject location = new ParseObject("UserLocation");
		location.put("fbId", fbId);
		location.put("location", new ParseGeoPoint(latitude, longitude));
		// One minute old, so a row reads "1 minute ago".
		location.put("locationUpdate", new Date(System.currentTimeMillis() - 60000));
		location.put("sharedUsers", Arrays.asList(sharedWith));
		location.save();
		return location;
	}

	/** parse-server's UserLocation rows of a Facebook id, read past the app's own store, once wanted holds. */
	JSONArray serverLocations(String fbId, Predicate<JSONArray> wanted) {
		// A one-slot array lets the lambda hand the last response out.
		JSONArray[] rows = new JSONArray[1];
		driver.settle(() -> {
			try {
				URL url = new URL(driver.app.getString(R.string.parse_server_url) + "classes/UserLocation?where="
						+ URLEncoder.encode("{\"fbId\":\"" + fbId + "\"}", "UTF-8"));
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestProperty("X-Parse-Application-Id", driver.app.getString(R.string.parse_app_id));
				// the master key of stubs/parse-server/config.json
				connection.setRequestProperty("X-Parse-Master-Key", "findme-master");
				rows[0] = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
						.getJSONArray("results");
				return wanted.test(rows[0]);
			} catch (Exception e) {
				// The lambda cannot throw checked exceptions; a failed request ends the test
				// instead of being retried.
				throw new AssertionError(e);
			}
		});
		return rows[0];
	}
}
