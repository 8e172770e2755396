/*
 * Updates the current user's "sharedUsers" list when a friend's share checkbox changes. Checking
 * adds the friend's id, unchecking removes every copy of it, and either way the record is saved
 * with saveEventually.
 */
package com.brirolix.findme;

import android.widget.CompoundButton;

import java.util.Arrays;

final class ShareCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final FriendListAdapter adapter;
	final Friend friend;
	ShareCheckedListener(FriendListAdapter friendListAdapter, Friend friend) {
		adapter = friendListAdapter;
		this.friend = friend;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		if(isChecked == true)
		{
			adapter.userObject.add("sharedUsers", friend.getId());
			adapter.userObject.saveEventually();
		}
		else
		{
			adapter.userObject.removeAll("sharedUsers", Arrays.asList(friend.getId()));
			adapter.userObject.saveEventually();
		}
		
	}
}
