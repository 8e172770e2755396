/*
 * Finishes the settings screen when its close broadcast arrives; the context and intent are not
 * read.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SettingsCloseReceiver extends BroadcastReceiver { 
	
	final SettingsActivity activity;
	SettingsCloseReceiver(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

    @Override
    public final void onReceive(Context context, Intent intent) {
        // close the activity
    	activity.finish();
    }
}
