package com.brirolix.findme;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Asks to log out; the log-out broadcast then closes every screen and the tracker.
 */
public class LogOutActivity extends Activity {
	LogOutReceiver logOutReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_logout);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		logOutReceiver = new LogOutReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(logOutReceiver, filter);
		findViewById(R.id.logOutButton).setOnClickListener(new LogOutClickListener(this));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(logOutReceiver);
		super.onDestroy();
	}
}
