/*
 * Handles the server query for friend UserLocation objects and stores the result. To each Friend
 * it attaches the location whose fbId matches and whose sharedUsers include the current user's
 * fbId. It then writes the friend lists and both location lists into the userDB object and builds
 * the list rows. If no userDB object is held yet, that work passes to UserDbQueryCallback, which
 * loads or creates the object from the local datastore.
 */
package com.brirolix.findme;

import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class UserDbCallback implements FindCallback<ParseObject> { 

	final FriendList activity;
	UserDbCallback(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void done(List<ParseObject> parseObjects, ParseException e) {

		if (e == null) {
			activity.friendLocations = parseObjects;

			//Marry the parse location to the facebook friends
			final String selfFbId = CurrentUserHolder.getCurrentUser().getString("fbId");
			for (Friend theFriend: activity.friendItems) {
				// Resetting first drops a location that is no longer shared. The inner loop stops
				// at the first fbId match, so a later location with the same fbId is ignored even
				// if it is shared.
				theFriend.setUserLocation(null);
				for (ParseObject loc : activity.friendLocations) {
					String fbId = loc.getString("fbId");
					List<Object> sharedUsers = loc.getList("sharedUsers");
					if (theFriend.getId().equals(fbId)) {
						// only attach the location if it is shared with us
						if (sharedUsers != null && sharedUsers.contains(selfFbId)) {
							theFriend.setUserLocation(loc);
						}
						break;
					}
				}
			}

			if (activity.pendingObject == null) {
				// No userDB object yet; load it from the local datastore
				final ParseQuery<ParseObject> userDBQuery = ParseQuery.getQuery("userDB");
				userDBQuery.fromLocalDatastore();
				userDBQuery.findInBackground(new UserDbQueryCallback(this));
			} else {
				//update the pending object
				if (activity.fbIds != null) {
					activity.pendingObject.remove("ids");
					activity.pendingObject.put("ids", activity.fbIds);
				}
				if (activity.friendPicUrls != null) {
					activity.pendingObject.remove("pics");
					activity.pendingObject.put("pics", activity.friendPicUrls);
				}
				if (activity.friendNames != null) {
					activity.pendingObject.remove("names");
					activity.pendingObject.put("names", activity.friendNames);
				}
				if (activity.friendLocations != null) {
					activity.pendingObject.remove("userLocationsFB");
					activity.pendingObject.put("userLocationsFB", activity.friendLocations);
				}
				if (activity.myLocations != null) {
					activity.pendingObject.remove("myLoc");
					activity.pendingObject.put("myLoc", activity.myLocations);
				}
				// The refreshed object is pinned locally. Then populateList runs once per own
				// location, or once with null when there is none.
				activity.pendingObject.pinInBackground();

				//Build Objects from parse
				if (activity.myLocations != null && activity.myLocations.size() != 0) {
					for (ParseObject b: activity.myLocations) {
						activity.populateList(b);
					}
				} else {
					activity.populateList(null);
				}   
			} 
		} else {
			Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
