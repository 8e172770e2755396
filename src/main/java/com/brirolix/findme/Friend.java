/*
 * Holds one Facebook friend's name, id and picture URL, plus that friend's UserLocation object.
 * The location starts null and is set later by the location matching.
 */
package com.brirolix.findme;

import com.parse.ParseObject;

public final class Friend {
	
	public Friend(String friendName, String friendId, String friendPicUrl) {
		this.name = friendName;
		this.id = friendId;
		this.picUrl = friendPicUrl;
		this.userLocation = null;
	}
	
	private ParseObject userLocation;
	private String picUrl;
	private String id;
	private String name;
	
	public final ParseObject getUserLocation() {
		return userLocation;
	}
	public final void setUserLocation(ParseObject userLocation) {
		this.userLocation = userLocation;
	}
	public final String getPicUrl() {
		return picUrl;
	}
	public final String getId() {
		return id;
	}
	public final String getName() {
		return name;
	}
	
}
