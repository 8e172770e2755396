package com.brirolix.findme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (not a test: README says how to run it). -Daccount names the Facebook account
 * file, -Dlocation=lat,lng gives the device a GPS fix, and -Dtaps lists, in order, id names of
 * views or menu items to click, id=text to type into a field, marker:title to tap a map marker,
 * wait:N to let N minutes pass, or restart to start the app anew; each screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	AppDriver driver;

	@Test
	public void start() {
		driver = new AppDriver();
		// Format is "lat,lng"; empty means no fix.
		String fix = System.getProperty("location", "");
		if (!fix.isEmpty()) {
			driver.fix = new Location(LocationManager.GPS_PROVIDER);
			driver.fix.setLatitude(Double.parseDouble(fix.split(",")[0]));
			driver.fix.setLongitude(Double.parseDouble(fix.split(",")[1]));
			// Stamped now so the fix counts as fresh.
			driver.fix.setTime(System.currentTimeMillis());
		}
		System.setProperty("facebook.account", System.getProperty("account", "stubs/sample-account.json"));
		driver.launch(DispatchActivity.class, new Intent(Intent.ACTION_MAIN));
		follow();
		String taps = System.getProperty("taps", "");
		// "".split(",") gives one empty string, so an empty list is handled apart.
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
			System.out.println(">> " + tap);
			// Only the part before "=" names the view.
			View view = driver.find(tap.split("=")[0]);
			// Looked up on the whole tap; 0 when no id has that name.
			int id = driver.app.getResources().getIdentifier(tap, "id", driver.app.getPackageName());
			// The named forms are tested before views, so "restart", "wait:" and "marker:" are
			// never taken as view names.
			if (tap.equals("restart")) {
				driver.restart();
			} else if (tap.startsWith("wait:")) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(tap.substring(5))));
			} else if (tap.startsWith("marker:") && driver.top() instanceof MainActivity) {
				for (Marker marker : ((MainActivity) driver.top()).map.getMarkers()) {
					if (marker.getTitle().equals(tap.substring(7))) {
						marker.showInfoWindow();
					}
				}
			} else if (view instanceof EditText && tap.contains("=")) {
				((EditText) view).setText(tap.substring(tap.indexOf('=') + 1));
			} else if (view != null) {
				// A touch goes to the nearest view that handles clicks, up to a list row.
				while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
					// Stops below an AdapterView so a tap inside a row clicks the row's own view,
					// not the list.
					view = (View) view.getParent();
				}
				view.performClick();
			} else if (id == 0 || driver.top() == null || !shadowOf(driver.top()).clickMenuItem(id)) {
				System.out.println("   nothing to click by that name");
			}
			follow();
		}
	}

	private void follow() {
		// Waits for pending answers so the printed screen is the settled one.
		driver.quiet();
		System.out.print(driver.screen());
	}
	@After
	public void end() {
		driver.stop();
	}
}
