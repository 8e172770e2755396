/*
 * Makes sure the signed-up user has a UserLocation. If one exists, the first one found is pinned
 * locally and PinSaveCallback finishes sign-up. If none exists, a new object linked to the user
 * and the Facebook id is pinned, and LocationSaveCallback then saves it and finishes.
 */
package com.brirolix.findme;

import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

final class UserLocationCreateCallback implements FindCallback<ParseObject> { 
	
	final UserLocationCheckCallback parent;
	
	UserLocationCreateCallback(UserLocationCheckCallback userLocationCheckCallback) {
		parent = userLocationCheckCallback;
	}

	@Override
	public final void done(List<ParseObject> locationSet, ParseException err) {
		if (err == null) {
			if (locationSet.size() != 0) { // User already has a Location
				locationSet.get(0).pinInBackground(new PinSaveCallback(this));
			} else {
				final ParseUser user = CurrentUserHolder.getCurrentUser();
				final ParseObject newLocation = new ParseObject("UserLocation");
				newLocation.put("user", user); // associate the new location with the user
				// Only the pin is started here; the server save waits until the pin succeeds.
				try { // pin locally, then save to the server
					newLocation.put("fbId", parent.fbId);
					newLocation.pinInBackground(new LocationSaveCallback(this, newLocation));
										
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(parent.activity, err.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
