/*
 * Background task that downloads a friend's picture and adds a titled marker at the friend's
 * position on the main activity's map. doInBackground fetches the image synchronously with
 * Picasso. onPostExecute then builds a photo marker from it, or a default marker when nothing was
 * fetched.
 */
package com.brirolix.findme;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.IOException;

final class MarkerIconTask extends AsyncTask<String, Void, Bitmap> {
	final FriendLocationCallback callback;
	private String title;
	private LatLng position;
	public MarkerIconTask(FriendLocationCallback fLCallback, String name, LatLng location) {
		callback = fLCallback;
		title = name;
		position = location;
	}
	private Bitmap loadMarkerIcon(String... url)
	{
		Bitmap marker = null;
		
		try{
			
			// The size is 55 by 51 density-independent pixels scaled by screen density, so 110 by
			// 102 pixels at density 2.
			float scale = callback.activity.getResources().getDisplayMetrics().density;
			marker = Picasso
				    .with(callback.activity.getBaseContext())
				    .load(url[0])
				    .resize((int) (55*scale), (int) (51*scale))
				    .centerCrop().get();

			
		}
		catch (IOException e)
		{
		    // An IOException leaves marker null, which onPostExecute treats as a failed download.
		    e.printStackTrace();
		}
		return marker;
	}

	@Override
	protected final Bitmap doInBackground(String... url) {
		
		return loadMarkerIcon(url);
	}
	@Override
    protected final void onPostExecute(Bitmap marker) {
		if(marker == null)
		{
			Bitmap scaledMarkerIcon = callback.activity.createDefaultMarker(callback.activity.getBaseContext().getResources());
			callback.activity.map.addMarker(new MarkerOptions().title(title).position(position).icon(BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)));

			
		}
		else
		{
			Bitmap actualMarker = callback.activity.createPhotoMarker(marker, callback.activity.getBaseContext().getResources());
			
			callback.activity.map.addMarker(new MarkerOptions().title(title).position(position).icon(BitmapDescriptorFactory.fromBitmap(actualMarker)));
			
		}
		
	}

}
