package com.brirolix.findme;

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
		// Retries only when more than 60000 ms (one minute) have passed since lastAdLoaded, which
		// avoids rapid retry loops.
		if (System.currentTimeMillis() > parent.activity.lastAdLoaded + 60000L) {
			parent.activity.interstitialAd.loadAd(parent.activity.interstitialRequest);
		}
	}
}
