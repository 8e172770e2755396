/*
 * Stops the tracking service whenever it receives a broadcast.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TrackerStopReceiver extends BroadcastReceiver {
	final GPSTracker tracker;
	
	TrackerStopReceiver(final GPSTracker service) {
		tracker = service;
	}

	@Override
	public final void onReceive(final Context ctx, final Intent intent) {
		// A null token removes every pending callback and message first, so no queued update runs
		// after stopSelf.
		tracker.handler.removeCallbacksAndMessages(null);
		tracker.service.stopSelf();
	}
}
