package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends FindMeTest {

	@Test
	public void signUpStoresTheUserItsLocationAndProfile() throws Exception {
		signUp();
		ParseUser user = ParseUser.getCurrentUser();
		assertEquals(me, user.getString("fbId"));
		// Exactly one user on the server has my fbId, so sign-up made no duplicate.
		assertEquals(1, ParseUser.getQuery().whereEqualTo("fbId", me).find().size());
		JSONArray rows = serverLocations(me, found -> found.length() == 1);
		// My location row on the server links to my user by objectId.
		assertEquals(user.getObjectId(), rows.getJSONObject(0).getJSONObject("user").getString("objectId"));
		ParseObject userPub = ParseQuery.getQuery("userPub").fromLocalDatastore().getFirst();
		// The profile's gender is stored as the number 2 and its birthday as a date, compared here
		// only to the day.
		assertEquals(2, userPub.getInt("Gender"));
		assertEquals("1990-03-14", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(userPub.getDate("Birthday")));
	}

	@Test
	public void returningUserGoesStraightToTheList() throws Exception {
		signUp();
		driver.restart();
		driver.settle(() -> driver.top() instanceof FriendList || driver.top() instanceof SignUpActivity);
		assertTrue(driver.top() instanceof FriendList);
		assertEquals(me, CurrentUserHolder.getCurrentUser().getString("fbId"));
	}

	@Test
	public void failedFacebookRequestShowsTheErrorAndTheStoredUser() throws Exception {
		signUp();
		// On restart the profile request fails; the list still opens from the stored user, with
		// the error shown in a toast.
		System.setProperty("facebook.account", folder.getRoot() + "/none.json");
		driver.restart();
		listShown();
		assertEquals(driver.app.getString(R.string.errorFbMe), ShadowToast.getTextOfLatestToast());
		assertEquals(me, CurrentUserHolder.getCurrentUser().getString("fbId"));
	}

	@Test
	public void cancelledLoginOrFailedProfileRequestStaysOnTheSignUpScreen() {
		SignUpLoginCallback login = new SignUpLoginCallback(driver.launch(SignUpActivity.class, new Intent()));
		// A null user with no error and then a null profile stand for a cancelled login and a
		// failed profile request; neither may leave the sign-up screen.
		login.done(null, null);
		new FbMeCallback(login).onCompleted(null, null);
		driver.step();
		assertTrue(driver.top() instanceof SignUpActivity);
	}

	@Test
	public void loginWithoutAccountShowsTheErrorAndBackEndsTheApp() throws Exception {
		System.setProperty("facebook.account", folder.getRoot() + "/none.json");
		driver.launch(DispatchActivity.class, new Intent(Intent.ACTION_MAIN));
		driver.settle(() -> driver.find("loginoutButton") != null);
		driver.find("loginoutButton").performClick();
		driver.settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(driver.top() instanceof SignUpActivity);
		assertNull(ParseUser.getCurrentUser());
		// With no account the login fails, and back on the sign-up screen leaves no activity on
		// top.
		driver.top().onBackPressed();
		driver.settle(() -> driver.top() == null);
	}
}
