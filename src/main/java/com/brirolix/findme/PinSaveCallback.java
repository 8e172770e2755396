package com.brirolix.findme;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Finishes sign-up only when the local pin succeeds; on failure the user stays on the screen and
 * sees the error.
 */
final class PinSaveCallback implements SaveCallback {
	
	final UserLocationCreateCallback parent;
	
	PinSaveCallback(UserLocationCreateCallback userLocationCreateCallback) {
		parent = userLocationCreateCallback;
	}

	@Override
	public final void done(ParseException err) {
		if (err == null) {
			parent.parent.activity.finishSignUp();
		} else {
			Toast.makeText(parent.parent.activity, err.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
