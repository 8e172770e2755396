package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner, an ad service not served here: it keeps the request it
 * is given and shows a blank grey ad.
 */
public class AdView extends View {
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFD0D0D0);
	}

	/**
	 * Fetches nothing, unlike the real banner, which requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}
}
