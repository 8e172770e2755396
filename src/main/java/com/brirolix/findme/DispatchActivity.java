package com.brirolix.findme;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.Request;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

/**
 * The launcher: a stored Parse user goes on to the friend list, anyone else signs up first.
 */
public class DispatchActivity extends Activity {
	FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		finishReceiver = new FinishReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

		ParseUser user = ParseUser.getCurrentUser();
		if (user == null) {
			startActivityForResult(new Intent(this, SignUpActivity.class), 1);
		} else {
			Request.newMeRequest(ParseFacebookUtils.getSession(), new DispatchFbMeCallback(this, user)).executeAsync();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the sign-up ends the app.
		if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
