/*
 * Periodically reloads cached locations on the friend list. Each run reloads, rereads the friend
 * update interval (default 5 minutes) and reposts itself, so a changed setting takes effect from
 * the next cycle.
 */
package com.brirolix.findme;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

final class FriendRefreshTask implements Runnable {
	
	final FriendList activity;
	FriendRefreshTask(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void run() {
		activity.loadLocalLocations();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
		activity.updateMinutes = prefs.getInt("friendLocationUpdtTime", 5);
		activity.handler.postDelayed(this, activity.updateMinutes * DateUtils.MINUTE_IN_MILLIS);
	}
}
