/*
 * Takes the result of the fbId user lookup made during dispatch. When a matching Parse user is
 * found, the first match becomes the global current user and the friend list opens as a fresh
 * task. An error or an empty result does nothing here.
 */
package com.brirolix.findme;

import android.content.Intent;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

final class LoginRedirectCallback implements FindCallback<ParseUser> { 
	
	final DispatchFbMeCallback parent;
	LoginRedirectCallback(DispatchFbMeCallback dispatchFbMeCallback) {
		parent = dispatchFbMeCallback;
	}

	@Override
	public final void done(List<ParseUser> existingUser, ParseException err) {
		if (err == null && existingUser != null && existingUser.size() > 0) {
			ParseUser registeredUser = existingUser.get(0);
			CurrentUserHolder.setCurrentUser(registeredUser);
			Intent friendIntent = new Intent(parent.activity.getBaseContext(), FriendList.class);
			friendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			friendIntent.putExtra("fromSignUp", true);
			parent.activity.startActivity(friendIntent);
		}
	}
}
