package com.brirolix.findme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (not a test: README says how to run it). -Daccount names the Facebook account
 * file, -Dlocation=lat,lng gives the device a fix, and -Dtaps lists, in order, id names of views
 * or menu items to click, wait:N to let N minutes pass, or restart to start the app anew; each screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	AppDriver driver;

	@Test
	public void start() {
		driver = new AppDriver();
		System.setProperty("facebook.account", System.getProperty("account", "stubs/sample-account.json"));
		driver.launch(DispatchActivity.class, new Intent(Intent.ACTION_MAIN));
		follow();
		String taps = System.getProperty("taps", "");
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
			System.out.println(">> " + tap);
			View view = driver.find(tap);
			int id = driver.app.getResources().getIdentifier(tap, "id", driver.app.getPackageName());
			if (tap.equals("restart")) {
				driver.restart();
			} else if (tap.startsWith("wait:")) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(tap.substring(5))));
			} else if (view != null) {
				view.performClick();
			} else if (id == 0 || driver.top() == null || !shadowOf(driver.top()).clickMenuItem(id)) {
				System.out.println("   nothing to click by that name");
			}
			follow();
		}
	}

	private void follow() {
		driver.quiet();
		String fix = System.getProperty("location", "");
		if (!fix.isEmpty() && driver.tracker != null && GPSTracker.lastLocation == null) {
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(fix.split(",")[0]));
			location.setLongitude(Double.parseDouble(fix.split(",")[1]));
			location.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
			driver.quiet();
		}
		System.out.print(driver.screen());
	}

	@After
	public void end() {
		driver.stop();
	}
}
