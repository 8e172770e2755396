package com.parse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Request;
import com.facebook.Session;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Parse's Facebook utilities (the SDK 3 API), which no registry serves: logs in to
 * Parse with the Facebook stand-in's session as "facebook" authData (parse-server checks it with
 * stubs/parse-server/facebook-auth.js), and reopens that session for a restored user.
 */
public final class ParseFacebookUtils {
	private static final String AUTH_TYPE = "facebook";

	private ParseFacebookUtils() {
	}

	/** The open session, reopened on the account file for a user restored from disk. */
	public static Session getSession() {
		final ParseUser user = ParseUser.getCurrentUser();
		if (Session.getActiveSession() == null && user != null && user.isLinked(AUTH_TYPE)) {
			return Session.openActiveSession(user.getAuthData().get(AUTH_TYPE).get("id"));
		}
		return Session.getActiveSession();
	}

	/**
	 * Permissions, activity and activityCode are ignored; no Facebook screen opens, unlike
	 * Parse's.
	 */
	public static void logIn(Collection<String> permissions, Activity activity, int activityCode,
			final LogInCallback callback) {
		final Session session = Session.openActiveSession(null);
		Request.newMeRequest(session, (fbUser, response) -> {
			if (fbUser == null) {
				callback.done(null, new ParseException(ParseException.OTHER_CAUSE, "Facebook login failed: no account"));
				return;
			}
			final Map<String, String> authData = new HashMap<String, String>();
			authData.put("id", fbUser.getId());
			authData.put("access_token", session.getAccessToken());
			ParseTaskUtils.callbackOnMainThreadAsync(ParseUser.logInWithInBackground(AUTH_TYPE, authData), callback);
		}).executeAsync();
	}

	/** The stand-in's login opens no Facebook screen, so no result comes back to finish. */
	public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
	}
}
