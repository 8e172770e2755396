/*
 * Finishes login for a returning user. From the fbId query result it takes the first user and
 * rebuilds a userPub object with the captured gender and birthday, then pins it locally. It makes
 * that user current and starts the activity's location lookup with the Facebook id.
 */
package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

final class UserPubSaveCallback implements FindCallback<ParseUser> {
	
	final FbMeCallback parent;
	final String fbGender;
	final String fbBirthday;
	final String fbId;
	
	UserPubSaveCallback(FbMeCallback fbMeCallback, String parseFbGender, String parseFbBirthday, String parseFbId) {
		parent = fbMeCallback;
		fbGender = parseFbGender;
		fbBirthday = parseFbBirthday;
		fbId = parseFbId;
	}

	@Override
	public final void done(List<ParseUser> existingUser, ParseException err) {
		if (err == null) {
			ParseUser user = existingUser.get(0);
			ParseObject userPub = new ParseObject("userPub");
			
			// This is the same coding as at sign-up: 0 when no gender was given, 1 for "male", and
			// 2 for any other text.
			userPub.put("Gender", 0);
			if (fbGender != null) {
				if (fbGender.equals("male")) {
					userPub.put("Gender", 1);
				} else {
					userPub.put("Gender", 2);
				}
			}

			if (fbBirthday != null) {
				try {
					// A birthday not in MM/dd/yyyy form is logged and left out.
					userPub.put("Birthday", (new SimpleDateFormat("MM/dd/yyyy", Locale.US)).parse(fbBirthday));
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}
			}

			userPub.put("user", user);
			userPub.pinInBackground();
			CurrentUserHolder.setCurrentUser(user);	                
			parent.parent.activity.findUserLocation(fbId);
		}
	}
}
