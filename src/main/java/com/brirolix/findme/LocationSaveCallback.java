/*
 * Runs after a new UserLocation has been pinned locally. On success, it queues the object for
 * saving to the server and finishes sign-up; on failure, it shows the error as a toast.
 */
package com.brirolix.findme;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

final class LocationSaveCallback implements SaveCallback {
	
	final UserLocationCreateCallback parent;
	final ParseObject object;
	
	LocationSaveCallback(UserLocationCreateCallback userLocationCreateCallback, ParseObject parseObject) {
		parent = userLocationCreateCallback;
		object = parseObject;
	}

	@Override
	public final void done(ParseException err) {
		if (err == null) {
			object.saveEventually();
			parent.parent.activity.finishSignUp();
		} else {
			Toast.makeText(parent.parent.activity, err.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
