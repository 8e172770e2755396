package com.facebook.model;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK 3 graph object: a JSON answer of the Graph API. */
public interface GraphObject {
	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);
}
