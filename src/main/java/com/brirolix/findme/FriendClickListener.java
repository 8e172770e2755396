/*
 * Click handler for a friend row. It starts MainActivity with the friend's coordinates in the
 * "friendLatLng" extra, using the adapter's context to launch it.
 */
package com.brirolix.findme;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

final class FriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	final LatLng location;
	FriendClickListener(FriendListAdapter friendListAdapter, LatLng loc) {
		adapter = friendListAdapter;
		location = loc;
	}

	@Override
	public final void onClick(View view) {
		Intent mapAction = new Intent(adapter.getContext(), MainActivity.class);
		mapAction.putExtra("friendLatLng", location);
		adapter.getContext().startActivity(mapAction);
	}
}
