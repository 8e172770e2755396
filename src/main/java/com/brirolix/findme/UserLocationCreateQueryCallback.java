package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

final class UserLocationCreateQueryCallback implements FindCallback<ParseObject> {
	final UserLocationQueryCallback parent;
	UserLocationCreateQueryCallback(UserLocationQueryCallback userLocationQueryCallback) {
		parent = userLocationQueryCallback;
	}

	@Override
	public final void done(List<ParseObject> parseObjects, ParseException e) {
		// Called even on error, so myLocations may become null before friend locations load.
		parent.parent.activity.myLocations = parseObjects;
		parent.parent.activity.loadFriendLocations();
	}
}
