package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3 Graph request: answers "me" and the friends request from the
 * session's account file. A missing or closed session answers with no user, as a failed request
 * does.
 */
public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final GraphUserCallback userCallback;
	private final GraphUserListCallback listCallback;
	private Bundle parameters = new Bundle();

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		this.session = session;
		this.userCallback = userCallback;
		this.listCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	public final void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Answers on a background thread and calls back on the main thread, as the SDK does. */
	public final void executeAsync() {
		// Returns nothing, unlike the SDK's executeAsync, which returns a RequestAsyncTask.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			final JSONObject account = session != null && session.isOpened() ? session.getAccount() : null;
			if (userCallback != null) {
				final JsonGraphUser me = account == null ? null : new JsonGraphUser(account.optJSONObject("profile"));
				main.post(() -> userCallback.onCompleted(me, new Response(me)));
			} else {
				final JSONArray data = new JSONArray();
				final List<GraphUser> friends = account == null ? null : friends(account.optJSONArray("friends"), data);
				final JsonGraphUser answer = friends == null ? null
						: new JsonGraphUser(new JSONObject(Collections.singletonMap("data", data)));
				main.post(() -> listCallback.onCompleted(friends, new Response(answer)));
			}
		}).start();
	}

	/** The friends with only the requested "fields", or whole when none are named. */
	private List<GraphUser> friends(JSONArray all, JSONArray data) {
		final List<GraphUser> friends = new ArrayList<GraphUser>();
		final String fields = parameters.getString("fields");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject friend = all.optJSONObject(i);
			if (fields != null) {
				try {
					friend = new JSONObject(friend, fields.split(","));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
			friends.add(new JsonGraphUser(friend));
			data.put(friend);
		}
		return friends;
	}
}
