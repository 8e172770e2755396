package com.brirolix.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

public class AdTest extends FindMeTest {

	@Test
	public void listAdsAreTargetedFromTheUserPub() throws Exception {
		GPSTracker.lastLocation = location(48.8584, 2.2945);
		FriendList list = signUp();
		driver.settle(() -> list.adRequest != null);
		for (AdRequest request : new AdRequest[] {list.adRequest, list.interstitialRequest}) {
			assertEquals("1990-03-14", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(request.getBirthday()));
			assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
			assertEquals(GPSTracker.lastLocation, request.getLocation());
		}
	}

	@Test
	public void interstitialShowsWhenLeavingTheListAndRetriesAFailureOnlyAfterAMinute() throws Exception {
		FriendList list = signUp();
		driver.settle(() -> list.interstitialAd.isLoaded());
		shadowOf(list).clickMenuItem(R.id.openSettings);
		assertTrue(list.lastAdLoaded > System.currentTimeMillis() - 5000);
		list.interstitialAd = new InterstitialAd(list);
		AdRefreshListener listener = new AdRefreshListener(new AdLoadCallback2(list));
		listener.onAdFailedToLoad(0);
		assertFalse(list.interstitialAd.isLoaded());
		list.lastAdLoaded -= 61000;
		listener.onAdFailedToLoad(0);
		assertTrue(list.interstitialAd.isLoaded());
	}
}
