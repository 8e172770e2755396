/*
 * On any broadcast, signs out of Parse and the Facebook session, then opens the sign-up screen in
 * a fresh task and closes the log-out activity.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.Session;
import com.parse.ParseUser;

final class LogOutReceiver extends BroadcastReceiver {
	final LogOutActivity activity;
	
	LogOutReceiver(final LogOutActivity inActivity) {
		activity = inActivity;
	}

	@Override
	public final void onReceive(final Context ctx, final Intent intent) {
		ParseUser.logOut();
		Session session = Session.getActiveSession(); 
		if (session != null) { 
			session.closeAndClearTokenInformation(); 
		}
		final Intent intent2 = new Intent(activity, SignUpActivity.class);
		// NEW_TASK with CLEAR_TASK wipes the existing task, so Back cannot return to signed-in
		// screens.
		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent2);
		activity.finish();
	}
}
