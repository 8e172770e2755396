/*
 * Broadcast receiver that finishes the dispatch activity it was built with when a broadcast it is
 * registered for arrives.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	final DispatchActivity activity;
	
	FinishReceiver(DispatchActivity dispatchActivity)
	{
		activity = dispatchActivity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
		
	}
}
