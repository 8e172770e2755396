/*
 * Turns the Facebook friends response into the activity's parallel lists of names, ids and picture
 * URLs, and into Friend items. It shows the empty-state views when no friend was loaded. It then
 * queries the locally stored UserLocation objects of the current user, and
 * UserLocationQueryCallback continues the loading from there.
 */
package com.brirolix.findme;

import android.view.View;

import com.facebook.Request.GraphUserListCallback;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendsFbCallback implements GraphUserListCallback {
	
	final FriendList activity;
	FriendsFbCallback(FriendList friendList) {
		activity = friendList;
	}

	@Override
	public final void onCompleted(List<GraphUser> users, Response response) {
		// Prepare json responses
		try {
			// The raw JSON is read rather than the users list. A missing data, picture or url key
			// throws, and the catch below logs it, keeping the entries already added before it.
			final GraphObject go = response.getGraphObject();
			if (go != null) {
				final JSONObject jso = go.getInnerJSONObject();
				final JSONArray arr = jso.getJSONArray("data");
				for (int i = 0; i < (arr.length()); i++) {
					JSONObject json_obj = arr.getJSONObject(i);

					// Parsing stuff out
					final String name = json_obj.getString("name");
					// The userDB object stores these lists as "names", "ids" and "pics".
					activity.friendNames.add(name);

					final String fbId = json_obj.getString("id");
					activity.fbIds.add(fbId);

					final String fbPicUrl = json_obj.getJSONObject(
							"picture").getJSONObject("data").getString("url");
					activity.friendPicUrls.add(fbPicUrl);

					final Friend cachedFriend = new Friend(name, fbId,
							fbPicUrl);
					activity.friendItems.add(cachedFriend);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The location query below still runs with no friends, so loading of the user's own
		// location continues even with an empty friend list.
		if (activity.friendItems.size() == 0) {// no friends loaded
			activity.noFriendsText
					.setVisibility(View.VISIBLE);
			activity.noFriendShareButton
					.setVisibility(View.VISIBLE);

		}
		// Query cached locations to cached friend array
		final ParseQuery<ParseObject> queryForLocation = ParseQuery
				.getQuery("UserLocation");
		queryForLocation.fromLocalDatastore();
		queryForLocation.whereEqualTo("user",
				CurrentUserHolder.getCurrentUser());
		queryForLocation
				.findInBackground(new UserLocationQueryCallback(
						this));
	}
}
