package com.brirolix.findme;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the friend list to the names that hold the typed text.
 */
final class FriendSearchWatcher implements TextWatcher {
	final FriendList activity;
	FriendSearchWatcher(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.adapter != null) {
			activity.adapter.getFilter().filter(s);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
