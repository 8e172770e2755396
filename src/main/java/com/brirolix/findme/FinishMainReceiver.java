/*
 * Closes the MainActivity it was constructed with whenever it receives a broadcast; the intent's
 * contents are ignored.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishMainReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	FinishMainReceiver(final MainActivity inActivity) {
		activity = inActivity;
	}

	@Override
	public final void onReceive(final Context ctx, final Intent intent) {
		activity.finish();
	}
}
