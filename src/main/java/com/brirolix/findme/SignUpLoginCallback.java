/*
 * Routes the result of the Parse Facebook login. A returning user goes to FbMeCallback to rebuild
 * the public profile, and a new user goes to FbMeSignUpCallback to create it. In both cases the
 * Facebook profile is fetched asynchronously first.
 */
package com.brirolix.findme;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

final class SignUpLoginCallback implements LogInCallback {

	final SignUpActivity activity;
	SignUpLoginCallback(SignUpActivity signUpActivity) {
		activity = signUpActivity;
	}

    @Override
    public final void done(ParseUser user, ParseException err) {
        // A null user means login failed, or was cancelled when err is null too.
        if (user == null) {
        	if (err != null) {
        		Toast.makeText(activity, err.getMessage(), Toast.LENGTH_LONG).show();
        	}
        } else if (!user.isNew()) {
        	Request.newMeRequest(ParseFacebookUtils.getSession(), new FbMeCallback(this)).executeAsync();
        } else {
            // A new user's profile is requested only when the session is open; otherwise sign-up
            // stops silently.
            Session session = ParseFacebookUtils.getSession();
            if (session != null && session.isOpened()) {
                Request.newMeRequest(session, new FbMeSignUpCallback(this)).executeAsync();
            }
        }
    } 
}
