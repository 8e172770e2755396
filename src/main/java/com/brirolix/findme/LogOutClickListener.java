package com.brirolix.findme;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * Sends the log-out broadcast that every screen and the tracker listen for.
 */
final class LogOutClickListener implements View.OnClickListener {
	final LogOutActivity activity;
	LogOutClickListener(LogOutActivity logOutActivity) {
		activity = logOutActivity;
	}

	@Override
	public final void onClick(View v) {
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.package.ACTION_LOGOUT"));
	}
}
