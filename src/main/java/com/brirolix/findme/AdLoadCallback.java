/*
 * Receives a list of records, reads Birthday and Gender from the first one, and loads a banner
 * into the main activity's ad view. The request carries whichever of birthday, gender and last GPS
 * location are usable. An error, a null list or an empty list falls back to a request with no
 * targeting. Every branch ends in one loadAd call on activity.adView.
 */
package com.brirolix.findme;

import android.location.Location;

import com.google.android.gms.ads.AdRequest;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

final class AdLoadCallback implements FindCallback<ParseObject> {
	final MainActivity activity;
	AdLoadCallback(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void done(List<ParseObject> meList, ParseException e) {
		if(e == null)
        {
        	if(meList != null && meList.size() > 0)
            {
        		ParseObject me =  meList.get(0);
        		Date birthdate = me.getDate("Birthday");
        		// Only values equal to AdRequest.GENDER_MALE or GENDER_FEMALE count as a usable
        		// gender in the tests below.
        		int gender = me.getInt("Gender");
        		Location loc = GPSTracker.getLastLocation();
        		// Branches go from most to least complete targeting: all three, then birthday with
        		// location, gender with location, location alone, birthday alone, then the rest.
        		if(birthdate != null && (gender == AdRequest.GENDER_MALE || gender == AdRequest.GENDER_FEMALE) && loc != null)
        		{
        			AdRequest adRequest = new AdRequest.Builder()
                     .setBirthday(birthdate)
                       .setGender(gender)
                       .setLocation(loc)
                       .build(); // Build Ad Request. Fill with more information.

        			activity.adView.loadAd(adRequest);
        		}
        		else if(birthdate != null && loc != null)
        		{
        			AdRequest adRequest = new AdRequest.Builder()
                    				.setBirthday(birthdate)
                                    .setLocation(loc)
                                    .build(); // Build Ad Request. Fill with more information.

        			activity.adView.loadAd(adRequest);
        		}
        		else if((gender == AdRequest.GENDER_MALE || gender == AdRequest.GENDER_FEMALE) && loc != null)
        		{
        			AdRequest adRequest = new AdRequest.Builder()
                     .setGender(gender)
                       .setLocation(loc)
                       .build(); // Build Ad Request. Fill with more information.

        			activity.adView.loadAd(adRequest);
        		}
        		else if(loc != null)
        		{
        			AdRequest adRequest = new AdRequest.Builder()
                                    .setLocation(loc)
                                    .build(); // Build Ad Request. Fill with more information.

        			activity.adView.loadAd(adRequest);
        		}
        		else if(birthdate != null)
        		{
        			AdRequest adRequest = new AdRequest.Builder()
                     			.setBirthday(birthdate)
                                .build(); // Build Ad Request. Fill with more information.

        			activity.adView.loadAd(adRequest);
        		}
        		else
        		{
        			// Reached only when both birthday and location are null, so this request
        			// carries the stored gender number and a null location.
        			AdRequest adRequest = new AdRequest.Builder()
                    				.setGender(gender)
                                    .setLocation(loc)
                                    .build(); // Build Ad Request. Fill with more information.

        			activity.adView.loadAd(adRequest);
        		}
        		
            }
        	else 
        	{
        		// A null or empty result list still asks the ad view to load, just without
        		// targeting.
        		AdRequest adRequest = new AdRequest.Builder()
        		.build(); // Build Ad Request. Fill with more information.

        		activity.adView.loadAd(adRequest);
        	}
        }
        else 
    	{
    		// A failed query is handled the same way as an empty result.
    		AdRequest adRequest = new AdRequest.Builder()
    		.build(); // Build Ad Request. Fill with more information.

    		activity.adView.loadAd(adRequest);
    	}
		
	}
}
