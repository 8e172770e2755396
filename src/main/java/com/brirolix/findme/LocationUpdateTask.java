package com.brirolix.findme;

final class LocationUpdateTask implements Runnable {

	final GPSTracker tracker;
	LocationUpdateTask(GPSTracker gpsTracker) {
		tracker = gpsTracker;
	}

	@Override
	public final void run() {
		tracker.updateLocation();
		tracker.scheduleUpdate();
	}
}
