/*
 * Handles the Facebook profile request made during app dispatch. With a profile, it looks up the
 * Parse user carrying the same fbId and lets LoginRedirectCallback open the friend list. Without
 * one, it shows an error toast and opens the friend list for the Parse user it was given.
 */
package com.brirolix.findme;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.parse.ParseQuery;
import com.parse.ParseUser;

final class DispatchFbMeCallback implements GraphUserCallback {
	
	final DispatchActivity activity;
	final ParseUser user;

	DispatchFbMeCallback(DispatchActivity dispatchActivity, ParseUser parseUser) {
		activity = dispatchActivity;
		user = parseUser;
	}

	@Override
	public final void onCompleted(GraphUser fbUser, Response response) {
		if (fbUser != null) {
			// Look up the Parse user by Facebook id
			ParseQuery<ParseUser> userQuery = ParseUser.getQuery();

			userQuery.whereEqualTo("fbId", fbUser.getId());

			userQuery.findInBackground(new LoginRedirectCallback(this));
		} else {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getString(R.string.errorFbMe),
					Toast.LENGTH_LONG).show();
			CurrentUserHolder.setCurrentUser(user);
			// The flags clear the existing task so the friend list starts fresh; fromSignUp is set
			// on this path as on the redirect path.
			Intent friendIntent = new Intent(activity.getBaseContext(), FriendList.class);
			friendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			friendIntent.putExtra("fromSignUp", true);
			activity.startActivity(friendIntent);
		}
	}
}
