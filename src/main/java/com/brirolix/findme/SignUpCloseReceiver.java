/*
 * Finishes the sign-up screen when its close broadcast arrives, without reading the context or
 * intent.
 */
package com.brirolix.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SignUpCloseReceiver extends BroadcastReceiver { 
	
	final SignUpActivity activity;
	SignUpCloseReceiver(SignUpActivity signUpActivity) {
		activity = signUpActivity;
	}

    @Override
    public final void onReceive(Context context, Intent intent) {
        // close the activity
    	activity.finish();
    }
}
