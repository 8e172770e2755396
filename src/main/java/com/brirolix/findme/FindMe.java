package com.brirolix.findme;

import android.app.Application;

import com.parse.Parse;

/**
 * The application: sets up Parse with its local datastore, and keeps whether a screen of the app
 * is in front.
 */
public class FindMe extends Application {
	private static boolean foreground;

	static void markForeground() {
		foreground = true;
	}

	static void markBackground() {
		foreground = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.enableLocalDataStore()
				.build());
	}
}
