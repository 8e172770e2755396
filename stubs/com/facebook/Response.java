package com.facebook;

import com.facebook.model.GraphObject;

/** Stand-in for the Facebook SDK 3 response: the answer's graph object, null when it failed. */
public class Response {
	private final GraphObject graphObject;

	Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	public final GraphObject getGraphObject() {
		return graphObject;
	}
}
