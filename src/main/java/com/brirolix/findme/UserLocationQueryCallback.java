/*
 * Continues friend-list loading with the locally cached UserLocation objects of the current user.
 * A non-empty result becomes myLocations and friend locations load at once. An empty result
 * triggers a server query, which UserLocationCreateQueryCallback handles. On error, the chain
 * stops here.
 */
package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class UserLocationQueryCallback implements FindCallback<ParseObject> {
	
	final FriendsFbCallback parent;
	UserLocationQueryCallback(FriendsFbCallback friendsFbCallback) {
		parent = friendsFbCallback;
	}

	@Override
	 public final void done(List<ParseObject> userlocationSet, ParseException err) {
		if (err == null) {
			parent.activity.myLocations = userlocationSet;
			if (parent.activity.myLocations.size() == 0) { // nothing cached locally, query the server
				final ParseQuery<ParseObject> userQueryCreate = ParseQuery.getQuery("UserLocation");
				userQueryCreate.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
				userQueryCreate.findInBackground(new UserLocationCreateQueryCallback(this));
			} else {
				parent.activity.loadFriendLocations();
			}                
		}
	}
}
