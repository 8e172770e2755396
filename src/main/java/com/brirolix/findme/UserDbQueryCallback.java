package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

final class UserDbQueryCallback implements FindCallback<ParseObject> {
	
	final UserDbCallback parent;
	UserDbQueryCallback(UserDbCallback userDbCallback) {
		parent = userDbCallback;
	}

	@Override
	public final void done(List<ParseObject> parseObjects, ParseException e) {
		if (e == null) {
			// With nothing cached, a new userDB object is built from the current lists; the own
			// location list is null when its server query failed, and is then left out.
			if (parseObjects.size() == 0) {
				//There is nothing cached, create a new object from our friend list
				parent.activity.pendingObject = new ParseObject("userDB");
				parent.activity.pendingObject.put("ids", parent.activity.fbIds);
				parent.activity.pendingObject.put("pics", parent.activity.friendPicUrls);
				parent.activity.pendingObject.put("names", parent.activity.friendNames);
				parent.activity.pendingObject.put("userLocationsFB",parent.activity.friendLocations);
				if (parent.activity.myLocations != null) {
					parent.activity.pendingObject.put("myLoc", parent.activity.myLocations);
				}
				parent.activity.pendingObject.pinInBackground();
			} else {
				// Only the first cached userDB object is used.
				parent.activity.pendingObject = parseObjects.get(0);
				//update some fields that have changed
				if (parent.activity.fbIds != null) {
					parent.activity.pendingObject.remove("ids");
					parent.activity.pendingObject.put("ids", parent.activity.fbIds);
				}
				if (parent.activity.friendPicUrls != null) {
					parent.activity.pendingObject.remove("pics");
					parent.activity.pendingObject.put("pics", parent.activity.friendPicUrls);
				}
				if (parent.activity.friendNames != null) {
					parent.activity.pendingObject.remove("names");
					parent.activity.pendingObject.put("names", parent.activity.friendNames);
				}
				if (parent.activity.friendLocations != null) {
					parent.activity.pendingObject.remove("userLocationsFB");
					parent.activity.pendingObject.put("userLocationsFB", parent.activity.friendLocations);
				}
				if (parent.activity.myLocations != null) {
					parent.activity.pendingObject.remove("myLoc");
					parent.activity.pendingObject.put("myLoc", parent.activity.myLocations);
				}
				parent.activity.pendingObject.pinInBackground();
			}

			//Build Objects from parse
			if (parent.activity.myLocations != null && parent.activity.myLocations.size() != 0) {
				for (ParseObject b: parent.activity.myLocations) {
					parent.activity.populateList(b);
				}      
			} else {
				parent.activity.populateList(null);

			}    
		}
	}
}
