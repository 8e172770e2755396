/*
 * Completes a first-time sign-up once the Facebook profile arrives. It stores the Facebook id on
 * the current Parse user and builds a userPub object holding a gender code and a birthday. It
 * saves the user, pins the userPub object, and hands over to the activity's location lookup with
 * the Facebook id.
 */
package com.brirolix.findme;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class FbMeSignUpCallback implements GraphUserCallback {

	final SignUpLoginCallback loginCallback;
	FbMeSignUpCallback(SignUpLoginCallback signUpLoginCallback) {
		loginCallback= signUpLoginCallback;
	}

	@Override
	public final void onCompleted(GraphUser fbUser, Response response) {
		if (fbUser != null) {
			ParseUser user = ParseUser.getCurrentUser();
			user.put("fbId", fbUser.getId());
			final ParseObject userPub = new ParseObject("userPub");
			String fbGender = (String) fbUser.getProperty("gender");
			// Gender code 0 means no gender was given; "male" becomes 1 and any other text becomes
			// 2.
			userPub.put("Gender", 0);
			if (fbGender != null) {
				if (fbGender.equals("male")) userPub.put("Gender", 1);
				else userPub.put("Gender", 2); //set other gender to female
			}
			String fbBirthday = fbUser.getBirthday();
			if (fbBirthday != null) {
				try {
					// The birthday text must be in MM/dd/yyyy form; a parse failure is only
					// logged, and the object is kept without a Birthday.
					userPub.put("Birthday", (new SimpleDateFormat("MM/dd/yyyy", Locale.US)).parse(fbBirthday));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			user.saveInBackground();
			userPub.put("user", user);
			userPub.pinInBackground();

			CurrentUserHolder.setCurrentUser(user);
			loginCallback.activity.findUserLocation(fbUser.getId());
		}
	}
}
