/*
 * Handles the UserLocation rows found for the current user and leaves the tracker's shared
 * userObject holding the row to update. Found rows get the latest fix and timestamp and are
 * pinned, then saved via PinSaveCallback2. With no rows, a new row is built for the current user,
 * and an open Facebook session adds a me-request whose callback records the Facebook id and saves
 * the row.
 */
package com.brirolix.findme;

import com.facebook.Request;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

final class UserLocationFindCallback implements FindCallback<ParseObject> {
	final LocationQueryCallback owner;
	
	UserLocationFindCallback(final LocationQueryCallback inOwner) {
		owner = inOwner;
	}

    @Override
    public final void done(final List<ParseObject> points, final ParseException e) {
        if (e == null) {
            if(points.size() != 0) {
                for (final ParseObject point: points) {
                    final ParseGeoPoint location = new ParseGeoPoint(GPSTracker.lastLocation.getLatitude(), GPSTracker.lastLocation.getLongitude());
                    point.put("location", location);
                    point.put("locationUpdate", new Date());
                    // With several rows, each is pinned, and userObject ends up as the last one.
                    owner.tracker.userObject = point;
                    owner.tracker.userObject.pinInBackground(new PinSaveCallback2(this));
                }
            } else {
                final ParseUser currentUser = CurrentUserHolder.getCurrentUser();
                if (currentUser != null) {
                    owner.tracker.userObject = new ParseObject("UserLocation");
                    owner.tracker.userObject.put("user", currentUser);
                    final ParseGeoPoint location = new ParseGeoPoint(GPSTracker.lastLocation.getLatitude(), GPSTracker.lastLocation.getLongitude());
                    owner.tracker.userObject.put("location", location);
                    owner.tracker.userObject.put("locationUpdate", new Date());
                    if (ParseFacebookUtils.getSession() != null && ParseFacebookUtils.getSession().isOpened()) {
                        Request.newMeRequest(ParseFacebookUtils.getSession(), new FacebookUserCallback(this)).executeAsync();
                    }
                } else if (owner.tracker.userObject != null) {
                    owner.tracker.userObject.pinInBackground(new PinnedSaveCallback(this));
                }
            }
        }
    }
}
