/*
 * On a close broadcast, shuts the friend list down: it stops the GPS service, drops every pending
 * handler callback so the refresh task cannot repost, then finishes the activity.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FriendListCloseReceiver extends BroadcastReceiver { 

	final FriendList activity;
	FriendListCloseReceiver(FriendList friendList) {
		activity = friendList;
	}

    @Override
    public final void onReceive(Context context, Intent intent) {
        // close the activity
        activity.stopService(activity.gpsIntent);
        activity.handler.removeCallbacksAndMessages(null);
        activity.finish();
    }
}
