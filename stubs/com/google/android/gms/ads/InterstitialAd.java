package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' full-screen ad, an ad service not served here: a request is
 * kept and answered with a blank ad, which closes as soon as it is shown.
 */
public final class InterstitialAd {
	private AdListener listener;
	private AdRequest request;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	public boolean isLoaded() {
		return request != null;
	}

	/**
	 * Closes at once, unlike a real ad, which waits for the user.
	 */
	public void show() {
		request = null;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
