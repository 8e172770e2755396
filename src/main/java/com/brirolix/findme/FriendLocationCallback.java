/*
 * Handles the result of a friend-location query and adds a map marker for each friend who shares
 * their location with the current user. Each record holds parallel "names", "ids" and "pics"
 * lists, plus "userLocationsFB" objects matched to an entry by "fbId". Each shared match starts a
 * MarkerIconTask that fetches the picture and adds the marker.
 */
package com.brirolix.findme;

import com.google.android.gms.maps.model.LatLng;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

final class FriendLocationCallback implements FindCallback<ParseObject> {
	final MainActivity activity;
	FriendLocationCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}
	@Override
    public final void done(List<ParseObject> friendLocationList, ParseException e) {
        // An error or an empty list adds no markers.
        if (e != null || friendLocationList.size() <= 0) {

        } else {
            for (ParseObject friendLocation : friendLocationList) {
                ArrayList<String> names = (ArrayList<String>)friendLocation.get("names");
                ArrayList<String> facebookIds = (ArrayList<String>) friendLocation.get("ids");
                ArrayList<String> profilePicUrls = (ArrayList<String>) friendLocation.get("pics");
                List<ParseObject> friendFBLocations = friendLocation.getList("userLocationsFB");
                final ParseUser currentUser = CurrentUserHolder.getCurrentUser();
                
                // ids and pics are read at the same index as names, so each must have at least as
                // many entries, in the same order.
                for(int i = 0; i < names.size(); i++)
                {
                	 for(ParseObject userFBLocation: friendFBLocations)
                     {
                     	if(userFBLocation.getString("fbId").equals(facebookIds.get(i)) )
                     	{
                     		List<String> sharedUsers = userFBLocation.getList("sharedUsers");
                     		if(currentUser != null && sharedUsers != null && sharedUsers.contains(currentUser.getString("fbId")))
                     		{
                     			final ParseGeoPoint loc = userFBLocation.getParseGeoPoint("location"); 
                            	final LatLng realFriendLocation = new LatLng(loc.getLatitude(), loc.getLongitude());
                    			
                            	new MarkerIconTask(this, names.get(i), realFriendLocation).execute(profilePicUrls.get(i));
                     		}
                     		
                     		// The search stops at the first location whose fbId matches, whether
                     		// or not that friend shares with the current user.
                     		break;
                     	}
                     	
                     }
                }
            }
        }
	}
}
