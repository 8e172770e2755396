package com.brirolix.findme;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.maps.model.Marker;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app in Robolectric as Android would: opens the screens and the service that the app
 * starts, closes those it finishes and hands results back.
 */
final class AppDriver {
	final Application app = RuntimeEnvironment.getApplication();
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	final Map<Activity, Object[]> callers = new HashMap<Activity, Object[]>();
	final List<Intent> outside = new ArrayList<Intent>();
	ServiceController<GPSTracker> tracker;
	Activity last;
	// The device's GPS fix, given to the tracker as it starts
	Location fix;

	AppDriver() {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Gives the Facebook stand-in an account file: a profile and friends as id, name pairs. */
	static void account(Path dir, String id, String... friends) throws Exception {
		StringBuilder json = new StringBuilder("{\"profile\": {\"id\": \"" + id + "\", \"name\": \"Me " + id
				+ "\", \"gender\": \"female\", \"birthday\": \"03/14/1990\"}, \"friends\": [");
		for (int i = 0; i < friends.length; i += 2) {
			json.append(i > 0 ? "," : "").append("{\"id\": \"" + friends[i] + "\", \"name\": \"" + friends[i + 1]
					+ "\", \"picture\": {\"data\": {\"url\": \"android.resource://com.brirolix.findme/drawable/unknown_people\"}}}");
		}
		Path file = dir.resolve(id + ".json");
		Files.write(file, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("facebook.account", file.toString());
	}

	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	<T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		stack.add(controller);
		last = controller.get();
		return controller.get();
	}

	/** Runs the main looper and follows the app until done holds; fails after 30 s. */
	void settle(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			step();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on " + screen());
			}
			sleep();
		}
	}

	/** Follows the app until nothing has run for a second and a half. */
	void quiet() {
		long calm = System.currentTimeMillis();
		while (System.currentTimeMillis() - calm < 1500) {
			int screens = stack.size();
			Activity before = top();
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				calm = System.currentTimeMillis();
			}
			step();
			if (screens != stack.size() || before != top()) {
				calm = System.currentTimeMillis();
			}
			sleep();
		}
	}

	void step() {
		shadowOf(Looper.getMainLooper()).idle();
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(stack)) {
			if (controller.get().isFinishing()) {
				close(controller);
			}
		}
		IntentForResult started;
		while (last != null && (started = shadowOf(last).getNextStartedActivityForResult()) != null) {
			open(started);
		}
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (tracker == null) {
				tracker = Robolectric.buildService(GPSTracker.class, service).create().startCommand(0, 1);
				if (fix != null) {
					shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
				}
			}
		}
		if (tracker != null && (shadowOf(app).getNextStoppedService() != null || shadowOf(tracker.get()).isStoppedBySelf())) {
			tracker.destroy();
			tracker = null;
		}
	}

	private void open(IntentForResult started) {
		Intent intent = started.intent;
		if (intent.getComponent() == null) {
			outside.add(intent);
			return;
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(stack)) {
				controller.get().finish();
				close(controller);
			}
		}
		Activity caller = top();
		Activity opened;
		try {
			opened = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		if (started.requestCode >= 0 && caller != null) {
			callers.put(opened, new Object[] {caller, intent});
		}
	}

	private void close(ActivityController<? extends Activity> controller) {
		stack.remove(controller);
		controller.pause().stop().destroy();
		Object[] caller = callers.remove(controller.get());
		if (caller != null && stack.contains(controllerOf((Activity) caller[0]))) {
			shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(controller.get()).getResultCode(),
					shadowOf(controller.get()).getResultIntent());
		}
	}

	private ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : stack) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		return null;
	}

	/** The top screen: its class, then each shown view with an id, with its text, and the last toast. */
	String screen() {
		StringBuilder out = new StringBuilder("== ").append(top() == null ? "(no screen: the app has ended)"
				: top().getClass().getSimpleName()).append('\n');
		if (top() != null) {
			describe(top().getWindow().getDecorView(), out, "  ");
		}
		if (top() instanceof MainActivity) {
			for (Marker marker : ((MainActivity) top()).map.getMarkers()) {
				out.append("  marker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition().latitude)
						.append(", ").append(marker.getPosition().longitude).append('\n');
				if (marker.isInfoWindowShown()) {
					describe(marker == ((MainActivity) top()).myLocationMarker ? ((MainActivity) top()).myLocationInfoView
							: ((MainActivity) top()).infoWindowView, out, "    ");
				}
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return out.toString();
	}

	private void describe(View view, StringBuilder out, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String more = indent;
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			out.append(indent).append(view.getResources().getResourceEntryName(view.getId()));
			if (view instanceof CheckBox) {
				out.append(((CheckBox) view).isChecked() ? " [x]" : " [ ]");
			} else if (view instanceof TextView) {
				out.append(": ").append(((TextView) view).getText());
			}
			out.append('\n');
			more = indent + "  ";
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			out.append(indent).append("- ").append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			describe(((ViewGroup) view).getChildAt(i), out, more);
		}
	}

	/** The first shown view with that id name, on the top screen. */
	View find(String idName) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		return id == 0 || top() == null ? null : find(top().getWindow().getDecorView(), id);
	}

	private View find(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts the app anew from the launcher, as after the process ended; the disk stays. */
	void restart() {
		stop();
		launch(DispatchActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/** Ends what the app left running, and the static state that outlives a process. */
	void stop() {
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(stack)) {
			close(controller);
		}
		if (tracker != null) {
			tracker.destroy();
			tracker = null;
		}
		ReflectionHelpers.setStaticField(Session.class, "activeSession", null);
		CurrentUserHolder.setCurrentUser(null);
		GPSTracker.lastLocation = null;
		MainActivity.lastKnownLocation = null;
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
