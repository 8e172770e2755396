/*
 * Updates the stored location for the current user. When the query that fed it returns rows, only
 * the first row gets the latest GPS fix and timestamp and is queued for saving. When it returns
 * none, a query over UserLocation rows for the current user is started and handed to
 * UserLocationFindCallback. A failed query is ignored.
 */
package com.brirolix.findme;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

final class LocationQueryCallback implements FindCallback<ParseObject> {
	final GPSTracker tracker;
	
	LocationQueryCallback(final GPSTracker gpsTracker) {
		tracker = gpsTracker;
	}

    @Override
    public final void done(final List<ParseObject> points, final ParseException e) {
        if (e == null) {
            if(points.size() != 0) {
                final ParseObject userLocation = points.get(0);
                // GPSTracker.lastLocation must be set before this runs, or this line throws.
                final ParseGeoPoint location = new ParseGeoPoint(GPSTracker.lastLocation.getLatitude(), GPSTracker.lastLocation.getLongitude());
                userLocation.put("location", location);
                userLocation.put("locationUpdate", new Date());
                userLocation.saveEventually();
            } else {
                final ParseQuery<ParseObject> pointQuery = ParseQuery.getQuery("UserLocation");
                pointQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
                pointQuery.findInBackground(new UserLocationFindCallback(this));
            }
        }
    }
}
