package com.brirolix.findme;

import android.text.format.DateUtils;

import com.google.android.gms.ads.AdListener;

final class AdRefreshListener extends AdListener { 
	
	final AdLoadCallback2 parent;
	AdRefreshListener(AdLoadCallback2 adLoadCallback2) {
		parent = adLoadCallback2;
	}
	
	@Override
	public final void onAdClosed() {
		// Preloads the next interstitial as soon as one is closed, reusing the same request.
		parent.activity.interstitialAd.loadAd(parent.activity.interstitialRequest);
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		// Retries only when more than a minute has passed since lastAdLoaded, which avoids rapid
		// retry loops.
		if (System.currentTimeMillis() > parent.activity.lastAdLoaded + DateUtils.MINUTE_IN_MILLIS) {
			parent.activity.interstitialAd.loadAd(parent.activity.interstitialRequest);
		}
	}
}
