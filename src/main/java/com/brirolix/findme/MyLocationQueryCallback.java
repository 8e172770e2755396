/*
 * First step in loading the user's own locations: a successful query result becomes myLocations.
 * If that result is empty, the server is asked through MyLocationCreateCallback; otherwise friend
 * locations load at once. On error, nothing further happens.
 */
package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class MyLocationQueryCallback implements FindCallback<ParseObject> {
	
	final FriendList activity;
	MyLocationQueryCallback(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void done(List<ParseObject> parseObjects, ParseException e) {
		if (e == null) {
			activity.myLocations = parseObjects;
			if (activity.myLocations.size() == 0) { // nothing cached locally, query the server
				final ParseQuery<ParseObject> userQueryCreate = ParseQuery.getQuery("UserLocation");
				userQueryCreate.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
				userQueryCreate.findInBackground(new MyLocationCreateCallback(this));
			} else {
				activity.loadFriendLocations();
			}
		}
	}
}
