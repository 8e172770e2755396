/*
 * Takes a query result during sign-up. When the result is empty, it looks up the current user's
 * UserLocation objects on the server through UserLocationCreateCallback; otherwise sign-up
 * finishes at once. Query errors are shown as a toast and go no further.
 */
package com.brirolix.findme;

import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class UserLocationCheckCallback implements FindCallback<ParseObject> { 
	
	final SignUpActivity activity;
	final String fbId;
	UserLocationCheckCallback(SignUpActivity signUpActivity, String parseFbId) {
		activity = signUpActivity;
		fbId = parseFbId;
	}

	@Override
	public final void done(List<ParseObject> userSet, ParseException err) {
		if (err == null) {
			if (userSet.size() == 0) {
				final ParseQuery<ParseObject> userQuery = ParseQuery.getQuery("UserLocation");
				userQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
				userQuery.findInBackground(new UserLocationCreateCallback(this));
			} else {
				activity.finishSignUp();
			}
		} else {
			Toast.makeText(activity, err.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
