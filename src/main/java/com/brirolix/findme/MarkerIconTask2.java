/*
 * Loads a user's photo in the background and then places the user's marker on the activity's map.
 * doInBackground downloads and crops the image at params[0] with Picasso. onPostExecute, on the UI
 * thread, wraps it with createPhotoMarker, or uses createDefaultMarker if loading failed, and
 * stores the new marker in activity.myLocationMarker.
 */
package com.brirolix.findme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

final class MarkerIconTask2 extends AsyncTask<String, Void, Bitmap> {
	final MainActivity activity;
	private String markerTitle = null;
	private LatLng position = null;

    public MarkerIconTask2(final MainActivity inActivity, final String title, final LatLng pos) {
    	activity = inActivity;
        markerTitle = title;
        position = pos;
    }

    private Bitmap loadIcon(final String... params) {
        // At least one path must be passed; this read sits outside the try, so an empty call
        // throws.
        final String path = params[0];
        Bitmap photo = null;
        try {
    		Resources resources = activity.getResources();
    		float scale = resources.getDisplayMetrics().density;
        	// Target size is 55 by 51 density-independent pixels, e.g. density 2.0 gives 110 by
        	// 102 pixels; the blocking get() is allowed because this runs off the main thread.
        	photo = Picasso.with(activity.getBaseContext()).load(path).resize((int)(55f * scale), (int)(51f * scale)).centerCrop().get();
        } catch (Exception e1) {
			e1.printStackTrace();
		}
        return photo;
    }
    
    @Override
    protected final Bitmap doInBackground(final String... params) {
        return loadIcon(params);
    }

    @Override
    protected final void onPostExecute(final Bitmap photo) {
    	if (photo == null) {
    		final Bitmap bm = activity.createDefaultMarker(activity.getBaseContext().getResources());
    		activity.myLocationMarker = activity.map.addMarker(new MarkerOptions().title(markerTitle).position(position).icon(BitmapDescriptorFactory.fromBitmap(bm)));
    	} else {
    		final Bitmap bm = activity.createPhotoMarker(photo, activity.getBaseContext().getResources());
            activity.myLocationMarker = activity.map.addMarker(new MarkerOptions().title(markerTitle).position(position).icon(BitmapDescriptorFactory.fromBitmap(bm)));
    	}
    }
}
