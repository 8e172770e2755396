/*
 * Supplies the contents of map marker info windows. The own-location marker gets the activity's
 * my-location view, with its title and reverse-geocoded address. Every other marker gets the
 * shared info view, with its title, address and distance from MainActivity.lastKnownLocation in
 * the chosen units. It also hands the shown marker and view to MapWrapperLayout, which forwards
 * touches into the window.
 */
package com.brirolix.findme;

import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.text.DecimalFormat;

final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
	final MapWrapperLayout wrapper;
	final MainActivity activity;
	MarkerInfoAdapter(MainActivity mainActivity, MapWrapperLayout mapWrapper) {
		activity = mainActivity;
		wrapper = mapWrapper;
	}

	@Override
	public final View getInfoContents(Marker marker) {
		
		if (!marker.equals(activity.myLocationMarker))
		{
			activity.infoTitle.setText(marker.getTitle());


			Location markerLocation = new Location("point B");
			markerLocation.setLatitude(marker.getPosition().latitude);
			markerLocation.setLongitude(marker.getPosition().longitude);
			String snippetText = "";
			
			if(MainActivity.lastKnownLocation != null)
			{
				float distance = MainActivity.lastKnownLocation.distanceTo(markerLocation);
				// The pattern "###.##" keeps up to two decimals, so 1234.567 m is shown as "1.23"
				// kilometers.
				DecimalFormat distanceValue = new DecimalFormat("###.##");

				String system;
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		    	system = activity.getBaseContext().getString(R.string.km);
		        String displaySystem = prefs.getString("metricSystem", system);
				// A preference equal to the localized km string selects metric; any other value
				// selects miles and feet.
				if(displaySystem.equals(system))
				{
					// Metric switches from meters to kilometers at 1000 m; imperial switches from
					// feet to miles at one mile, about 1609 m.
					if(distance < 1000)
						snippetText = activity.reverseGeocode(markerLocation.getLatitude(), markerLocation.getLongitude()) +"\r\n"+ activity.getBaseContext().getString(R.string.within) + distanceValue.format(distance) + activity.getBaseContext().getString(R.string.meters);
					else
						snippetText =  activity.reverseGeocode(markerLocation.getLatitude(), markerLocation.getLongitude()) +"\r\n"+ activity.getBaseContext().getString(R.string.within) + distanceValue.format(distance / 1000) + activity.getBaseContext().getString(R.string.kilometers);
				}
				else
				{
					if((distance * 0.000621371192) < 1)
						snippetText = activity.reverseGeocode(markerLocation.getLatitude(), markerLocation.getLongitude()) +"\r\n"+ activity.getBaseContext().getString(R.string.within) + distanceValue.format((float) (distance * 3.2808399)) + activity.getBaseContext().getString(R.string.feets);
					else
						snippetText = activity.reverseGeocode(markerLocation.getLatitude(), markerLocation.getLongitude()) +"\r\n"+ activity.getBaseContext().getString(R.string.within) + distanceValue.format((float) (distance * 0.000621371192)) + activity.getBaseContext().getString(R.string.miles);
				}
			}
			else 
			{			

				snippetText = "Cannot get your current Location. Unable to get distance.";
				
			}
			activity.infoSnippet.setText(snippetText);	
			// We must call this to set the current marker and infoWindow references
			// to the MapWrapperLayout
			this.wrapper.setInfoWindow(marker, activity.infoWindowView);
			return activity.infoWindowView;
		}
		else {
			activity.myLocationTitle.setText(marker.getTitle());
			activity.myLocationSnippet.setText(activity.reverseGeocode(marker.getPosition().latitude, marker.getPosition().longitude));
			return activity.myLocationInfoView;
		}

	}

	@Override
	public final View getInfoWindow(Marker marker) {
		// Setting custom InfoWindow(View) above
		return null;
	}

}
