/*
 * Tests the settings screen and log out: a number picker preference and the units list storing
 * their values and summaries, the picked number across a recreation, and logging out from a stack
 * of screens, then signing back in. openPicker finds the minutes preference in the fragment at
 * android.R.id.content and opens its dialog through the private onClick.
 */
package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

import com.facebook.Session;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class SettingsAndLogOutTest extends FindMeTest {

	static NumberPickerPreference openPicker(SettingsActivity settings) {
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		NumberPickerPreference minutes = (NumberPickerPreference) fragment.findPreference("yourLocationUpdtTime");
		// After a recreation the dialog may already be restored, so it is opened only when none
		// exists and the restored picker is read.
		if (minutes.getDialog() == null) {
			ReflectionHelpers.callInstanceMethod(minutes, "onClick");
		}
		return minutes;
	}

	@Test
	public void changingASettingStoresItAndShowsItInItsSummary() {
		SettingsActivity settings = driver.launch(SettingsActivity.class, new Intent());
		NumberPickerPreference minutes = openPicker(settings);
		// Five minutes is the summary before any value is stored.
		assertEquals("5 minutes", minutes.getSummary().toString());
		((NumberPicker) ReflectionHelpers.getField(minutes, "picker")).setValue(12);
		((AlertDialog) minutes.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click is handled on the next step, so preferences are read only after it.
		driver.step();
		assertEquals(12, PreferenceManager.getDefaultSharedPreferences(settings).getInt("yourLocationUpdtTime", 0));
		assertEquals("12 minutes", minutes.getSummary().toString());
		ListPreference units = (ListPreference) ((PreferenceFragment) settings.getFragmentManager()
				.findFragmentById(android.R.id.content)).findPreference("metricSystem");
		// Choosing the miles entry makes the summary show its label, Miles.
		units.setValue(settings.getString(R.string.mi));
		assertEquals("Miles", units.getSummary().toString());
	}

	@Test
	public void numberBeingPickedSurvivesARotation() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		((NumberPicker) ReflectionHelpers.getField(openPicker(controller.get()), "picker")).setValue(17);
		controller.recreate();
		assertEquals(17, ((NumberPicker) ReflectionHelpers.getField(openPicker(controller.get()), "picker")).getValue());
		controller.pause().stop().destroy();
	}

	@Test
	public void logOutClosesEveryScreenAndTheTrackerAndTheUserCanSignInAgain() throws Exception {
		FriendList list = signUp();
		// The map, settings and log-out screens are stacked above the list, so log out has to
		// close each of them; the settle waits until only the sign-up screen is left and the
		// tracker is gone.
		shadowOf(list).clickMenuItem(R.id.showMap);
		driver.settle(() -> driver.top() instanceof MainActivity);
		driver.launch(SettingsActivity.class, new Intent());
		driver.launch(LogOutActivity.class, new Intent());
		driver.find("logOutButton").performClick();
		driver.settle(() -> driver.top() instanceof SignUpActivity && driver.stack.size() == 1 && driver.tracker == null);
		assertNull(ParseUser.getCurrentUser());
		assertFalse(Session.getActiveSession().isOpened());
		// After a restart the sign-in button must appear again, and the same account signs in as
		// me.
		driver.restart();
		driver.settle(() -> driver.find("loginoutButton") != null);
		driver.find("loginoutButton").performClick();
		listShown();
		assertEquals(me, CurrentUserHolder.getCurrentUser().getString("fbId"));
	}
}
