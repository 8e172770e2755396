/*
 * Builds the targeting for the banner and interstitial ad requests from the user's stored public
 * profile and the last GPS fix, then starts both ads loading. It receives a query result of
 * profile objects and reads Birthday and Gender from the first one. It then picks the fullest
 * combination of birthday, gender and location that is present. If the query fails or returns
 * nothing, plain untargeted requests are used instead. Both requests are stored on the FriendList
 * activity, so the AdRefreshListener attached here can reload the interstitial with the same
 * request later.
 */
package com.brirolix.findme;

import android.location.Location;

import com.google.android.gms.ads.AdRequest;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

final class AdLoadCallback2 implements FindCallback<ParseObject> { 

	/**
	 * Owning activity: its adRequest and interstitialRequest fields are written here, and its
	 * adView and interstitialAd are loaded with them.
	 */
	final FriendList activity;
	AdLoadCallback2(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void done(List<ParseObject> currUserSet, ParseException err) {
		if (err == null) {
			if (currUserSet != null && currUserSet.size() > 0) {
				final ParseObject currUser = currUserSet.get(0);
				// A missing Birthday gives null and a missing Gender gives 0 from getInt; gender
				// only counts when it equals AdRequest.GENDER_MALE or GENDER_FEMALE.
				final Date fbBirthday = currUser.getDate("Birthday");
				final int fbGender = currUser.getInt("Gender");
				// The location may be null when no fix is known. The branches below go from most
				// to least data: for example, a birthday, Gender 0 and a location skip the first
				// branch and land in the second, giving birthday plus location.
				final Location lastLocation = GPSTracker.getLastLocation();

				// Gender and Birthday present, and location present
				if (fbBirthday != null && (fbGender == AdRequest.GENDER_MALE || fbGender == AdRequest.GENDER_FEMALE) && lastLocation != null) {
					activity.adRequest = new AdRequest.Builder() // only runs
					                                             // for male or
					                                             // female
							.setBirthday(fbBirthday).setGender(fbGender)
							.setLocation(lastLocation).build();
					activity.interstitialRequest = new AdRequest.Builder()
							.setBirthday(fbBirthday).setGender(fbGender)
							.setLocation(lastLocation).build();
				} else if (fbBirthday != null && lastLocation != null) {
					activity.adRequest = new AdRequest.Builder() // gender is
					                                             // neither
					                                             // male nor
					                                             // female
							.setBirthday(fbBirthday).setLocation(lastLocation)
							.build();
					activity.interstitialRequest = new AdRequest.Builder()
							.setBirthday(fbBirthday).setLocation(lastLocation)
							.build();
				} else if ((fbGender == AdRequest.GENDER_MALE || fbGender == AdRequest.GENDER_FEMALE) && lastLocation != null) {
					activity.adRequest = new AdRequest.Builder().setGender(
							fbGender).setLocation(lastLocation).build();
					activity.interstitialRequest = new AdRequest.Builder()
							.setGender(fbGender).setLocation(lastLocation)
							.build();
				} else if (lastLocation != null) {
					activity.adRequest = new AdRequest.Builder().setLocation(
							lastLocation).build();
					activity.interstitialRequest = new AdRequest.Builder()
							.setLocation(lastLocation).build();
				} else if (fbBirthday != null) {
					activity.adRequest = new AdRequest.Builder().setBirthday(
							fbBirthday).build();
					activity.interstitialRequest = new AdRequest.Builder()
							.setBirthday(fbBirthday).build();
				} else {
					// Here the location is null and gender is neither male nor female, so both values
					// passed are empty.
					activity.adRequest = new AdRequest.Builder().setGender(
							fbGender).setLocation(lastLocation).build();
					activity.interstitialRequest = new AdRequest.Builder()
							.setGender(fbGender).setLocation(lastLocation)
							.build();
				}
			} else {
				activity.adRequest = new AdRequest.Builder().build();// no user
				                                                     // data,
				                                                     // request a
				                                                     // generic
				                                                     // ad
				activity.interstitialRequest = new AdRequest.Builder().build();
			}
		} else {
			activity.adRequest = new AdRequest.Builder().build();// query
			                                                     // failed,
			                                                     // request a
			                                                     // generic
			                                                     // ad
			activity.interstitialRequest = new AdRequest.Builder().build();
		}
		
		// Loading happens after every branch, so both ads get a request object whatever the query
		// returned.
		activity.adView.loadAd(activity.adRequest);
		// The listener is set before the first interstitial load, so a failure on that load
		// already goes through the retry check.
		activity.interstitialAd.setAdListener(new AdRefreshListener(this));
		activity.interstitialAd.loadAd(activity.interstitialRequest);
	}
}
