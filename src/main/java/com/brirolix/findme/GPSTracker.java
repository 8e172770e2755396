package com.brirolix.findme;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Follows the device's location and writes the last one to the user's UserLocation every
 * yourLocationUpdtTime minutes.
 */
public class GPSTracker extends Service implements LocationListener {
	static Location lastLocation;
	ParseObject userObject;
	Handler handler;
	GPSTracker service;
	LocationManager locationManager;
	TrackerStopReceiver stopReceiver;

	static Location getLastLocation() {
		return lastLocation;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
		handler = new Handler();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		stopReceiver = new TrackerStopReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, filter);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
		scheduleUpdate();
	}

	/** Plans the next write with the interval as it is set now. */
	final void scheduleUpdate() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		handler.postDelayed(new LocationUpdateTask(this), prefs.getInt("yourLocationUpdtTime", 5) * DateUtils.MINUTE_IN_MILLIS);
	}

	/** Writes the last location to the user's own row, first looked up in the local datastore. */
	final void updateLocation() {
		if (lastLocation != null) {
			ParseQuery<ParseObject> pointQuery = ParseQuery.getQuery("UserLocation");
			pointQuery.fromLocalDatastore();
			pointQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
			pointQuery.findInBackground(new LocationQueryCallback(this));
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		handler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
		super.onDestroy();
	}
}
