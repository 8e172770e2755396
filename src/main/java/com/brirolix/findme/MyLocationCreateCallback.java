/*
 * Receives the server query for the current user's UserLocation objects, made when none were
 * cached locally. On success, it stores them as myLocations and then loads friend locations.
 */
package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

final class MyLocationCreateCallback implements FindCallback<ParseObject> {
	final MyLocationQueryCallback parent;
	MyLocationCreateCallback(MyLocationQueryCallback myLocationQueryCallback) {
		parent = myLocationQueryCallback;
	}

	@Override
	public final void done(List<ParseObject> parseObjectsCreate, ParseException eCreate) {
		// On error myLocations keeps the empty local result and loading stops.
		if (eCreate == null) {
			parent.activity.myLocations = parseObjectsCreate;
			parent.activity.loadFriendLocations();
		}
	}
}
