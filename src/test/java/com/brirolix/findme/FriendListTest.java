/*
 * Tests the friend list screen against parse-server: distance and age in the rows of sharing
 * friends, updates after main-looper time passes, search filtering, the share checkbox writing to
 * my own location row, opening the map, and the share button shown when there are no friends. Each
 * test builds its state with myList or signUp from FindMeTest, drives the activity through
 * AppDriver, and waits with settle for the server's asynchronous answers.
 */
package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class FriendListTest extends FindMeTest {
	@Test
	public void listShowsHowFarSharingFriendsAreAndWhoDoesNot() throws Exception {
		FriendList list = myList();
		// Bob is signed up after Cara but comes first, because only he has a location shared with
		// me; Cara's row is not shared with me and Dan has none, so both get the same text.
		assertEquals(Arrays.asList("Bob Stone | Within 2 km, 1 minute ago",
				"Cara Diaz | Does not share a location with you", "Dan Wu | Does not share a location with you"), rows(list));
		// The local datastore keeps ids and names in the order the account listed the friends, not
		// in the order the rows show them.
		ParseObject userDB = ParseQuery.getQuery("userDB").fromLocalDatastore().getFirst();
		assertEquals(Arrays.asList(cara, bob, dan), userDB.getList("ids"));
		assertEquals(Arrays.asList("Cara Diaz", "Bob Stone", "Dan Wu"), userDB.getList("names"));
	}

	@Test
	public void refreshShowsAFriendWhoStartedSharingNearestFirst() throws Exception {
		FriendList list = myList();
		carasLocation.add("sharedUsers", me);
		carasLocation.save();
		// Advancing the main looper by five minutes lets the list query the server again; Cara,
		// now shared and 441 m away, then sorts ahead of Bob at 2 km.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		driver.settle(() -> rows(list).get(0).equals("Cara Diaz | Within 441 m, 1 minute ago"));
	}

	@Test
	public void failedServerQueryOfMyLocationStillListsTheFriends() throws Exception {
		FriendList list = myList();
		// Unpinning everything and clearing pendingObject and adapter undoes the list's setup, so
		// listShown below waits only for this callback chain to rebuild it.
		ParseObject.unpinAll();
		list.pendingObject = null;
		list.adapter = null;
		// The chain is started with a connection failure in place of the answer for my location
		// row; the friends must still be listed, Bob with his distance.
		new UserLocationCreateQueryCallback(new UserLocationQueryCallback(new FriendsFbCallback(list)))
				.done(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
		listShown();
		assertEquals("Bob Stone | Within 2 km, 1 minute ago", rows(list).get(0));
	}

	@Test
	public void searchNarrowsTheListAndClearingBringsItBack() throws Exception {
		FriendList list = myList();
		// "CA" matches only Cara Diaz, so the search ignores case.
		list.searchText.setText("CA");
		driver.settle(() -> list.friendListView.getAdapter().getCount() == 1);
		assertEquals("Cara Diaz", ((TextView) row(list, 0).findViewById(R.id.friendName)).getText().toString());
		list.searchText.setText("");
		driver.settle(() -> list.friendListView.getAdapter().getCount() == 3);
	}

	@Test
	public void tickingARowSharesMyLocationWithThatFriend() throws Exception {
		FriendList list = myList();
		CheckBox share = (CheckBox) row(list, 0).findViewById(R.id.youShareLoc);
		share.performClick();
		// Each click is checked on parse-server itself, waiting until my row's sharedUsers holds
		// Bob's id and then no longer does; row 0 is Bob, as the first test shows.
		serverLocations(me, rows -> rows.optJSONObject(0).optJSONArray("sharedUsers") != null
				&& rows.optJSONObject(0).optJSONArray("sharedUsers").toString().contains(bob));
		share.performClick();
		serverLocations(me, rows -> !rows.optJSONObject(0).optJSONArray("sharedUsers").toString().contains(bob));
	}

	@Test
	public void tappingASharingFriendOpensTheMapOnThem() throws Exception {
		FriendList list = myList();
		// Row 1 is Cara, who does not share, so tapping her leaves the list on top.
		row(list, 1).performClick();
		driver.step();
		assertSame(list, driver.top());
		row(list, 0).performClick();
		driver.settle(() -> driver.top() instanceof MainActivity);
		LatLng target = ((MainActivity) driver.top()).map.getCameraPosition().target;
		assertEquals(48.8584, target.latitude, 1e-9);
		assertEquals(2.3217, target.longitude, 1e-9);
	}

	@Test
	public void withNoFriendsTheListOffersTheApp() throws Exception {
		// With no friends the list is empty; the button's intent goes to another app, so it shows
		// up in driver.outside, not on the stack.
		FriendList list = signUp();
		assertEquals(View.VISIBLE, list.noFriendsText.getVisibility());
		list.noFriendShareButton.performClick();
		driver.step();
		assertEquals(Intent.ACTION_CHOOSER, driver.outside.get(0).getAction());
	}
}
