/*
 * Continues login for a returning user. When the Facebook profile arrives, it captures the id,
 * gender text and birthday, then queries Parse users by fbId. UserPubSaveCallback then writes the
 * public profile and moves on to the location lookup.
 */
package com.brirolix.findme;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.parse.ParseQuery;
import com.parse.ParseUser;

final class FbMeCallback implements GraphUserCallback {

	final SignUpLoginCallback parent;
	FbMeCallback(SignUpLoginCallback signUpLoginCallback) {
		parent = signUpLoginCallback;
	}

	@Override
	public final void onCompleted(GraphUser fbUser, Response response) {
		// A failed profile request gives no user, and then the login stops here.
		if (fbUser != null) {
			ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
			final String fbId = fbUser.getId();
			final String fbGender = (String) fbUser.getProperty("gender");
			final String fbBirthday = fbUser.getBirthday();

			userQuery.whereEqualTo("fbId", fbId);
			userQuery.findInBackground(new UserPubSaveCallback(this, fbGender, fbBirthday, fbId));
		}
	}
}
