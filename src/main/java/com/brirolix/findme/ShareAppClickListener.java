package com.brirolix.findme;

import android.content.Intent;
import android.view.View;

/**
 * Offers the app to friends through any app that can share text.
 */
final class ShareAppClickListener implements View.OnClickListener {
	final FriendList activity;
	ShareAppClickListener(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.shareText));
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.shareApp)));
	}
}
