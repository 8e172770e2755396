/*
 * Orders friends by straight-line distance from a fixed reference location, nearest first, so the
 * friend list can be sorted. Each friend's stored location object supplies a geo point under
 * "location", which is copied into an android Location so that distanceTo can be used.
 */
package com.brirolix.findme;

import android.location.Location;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.Comparator;

final class DistanceComparator implements Comparator<Friend> {
	final FriendListAdapter adapter;
	final Location location;
	DistanceComparator(FriendListAdapter friendListAdapter, Location location) {
		adapter = friendListAdapter;
		this.location = location;
	}
	@Override
	public final int compare(Friend lhs, Friend rhs) {
		// Friends with no stored location keep Float.MAX_VALUE, so they sort after every located
		// friend and compare equal to each other.
		float dist1 = Float.MAX_VALUE;
		float dist2 = Float.MAX_VALUE;
		final ParseObject userFBLoc1 = lhs.getUserLocation();
		if(userFBLoc1 != null)
		{
			final ParseGeoPoint loc1 = userFBLoc1.getParseGeoPoint("location"); 
			Location checkLocation = new Location(lhs.getId());
			checkLocation.setLongitude(loc1.getLongitude());
			checkLocation.setLatitude(loc1.getLatitude());
			dist1 = location.distanceTo(checkLocation);
		}
		final ParseObject userFBLoc2 = rhs.getUserLocation();
		if(userFBLoc2 != null)
		{
			final ParseGeoPoint loc2 = userFBLoc2.getParseGeoPoint("location"); 
			Location checkLocation = new Location(rhs.getId());
			checkLocation.setLongitude(loc2.getLongitude());
			checkLocation.setLatitude(loc2.getLatitude());
			dist2 = location.distanceTo(checkLocation);
		}
		return (dist1 > dist2 ? 1 : (dist1 < dist2 ? -1 : 0));
	}

}
