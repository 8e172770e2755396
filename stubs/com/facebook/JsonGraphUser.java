package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

/** Part of the Facebook SDK stand-in: a graph object or user read from the account file. */
final class JsonGraphUser implements GraphUser {
	private final JSONObject json;

	JsonGraphUser(JSONObject json) {
		this.json = json;
	}

	@Override
	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public Object getProperty(String propertyName) {
		return json.opt(propertyName);
	}

	@Override
	public String getId() {
		return json.optString("id", null);
	}

	@Override
	public String getBirthday() {
		return json.optString("birthday", null);
	}
}
