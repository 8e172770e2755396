package com.brirolix.findme;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * The map: the user's own marker, a marker for each friend sharing a location, and info windows
 * with the address and the distance.
 */
public class MainActivity extends Activity {
	static Location lastKnownLocation;
	AdView adView;
	GoogleMap map;
	Marker myLocationMarker;
	TextView infoTitle;
	TextView infoSnippet;
	View infoWindowView;
	TextView myLocationTitle;
	TextView myLocationSnippet;
	View myLocationInfoView;
	FinishMainReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		finishReceiver = new FinishMainReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActionBarVisibilityListener(this));

		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		MapWrapperLayout wrapper = (MapWrapperLayout) findViewById(R.id.mapWrapper);
		// The info window sits above the marker icon, 51 dp high, with a 20 dp gap.
		wrapper.setMap(map, (int) ((51 + 20) * getResources().getDisplayMetrics().density));
		infoWindowView = getLayoutInflater().inflate(R.layout.info_window, null);
		infoTitle = (TextView) infoWindowView.findViewById(R.id.infoTitle);
		infoSnippet = (TextView) infoWindowView.findViewById(R.id.infoSnippet);
		myLocationInfoView = getLayoutInflater().inflate(R.layout.info_window, null);
		myLocationTitle = (TextView) myLocationInfoView.findViewById(R.id.infoTitle);
		myLocationSnippet = (TextView) myLocationInfoView.findViewById(R.id.infoSnippet);
		map.setInfoWindowAdapter(new MarkerInfoAdapter(this, wrapper));

		lastKnownLocation = GPSTracker.getLastLocation();
		if (lastKnownLocation != null) {
			LatLng me = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
			String picUrl = "https://graph.facebook.com/" + CurrentUserHolder.getCurrentUser().getString("fbId") + "/picture";
			new MarkerIconTask2(this, getString(R.string.myLocation), me).execute(picUrl);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 14));
		}
		LatLng friendLatLng = getIntent().getParcelableExtra("friendLatLng");
		if (friendLatLng != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(friendLatLng, 14));
		}

		ParseQuery<ParseObject> userDBQuery = ParseQuery.getQuery("userDB");
		userDBQuery.fromLocalDatastore();
		userDBQuery.findInBackground(new FriendLocationCallback(this));

		adView = (AdView) findViewById(R.id.adView);
		ParseQuery<ParseObject> userPubQuery = ParseQuery.getQuery("userPub");
		userPubQuery.fromLocalDatastore();
		userPubQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
		userPubQuery.findInBackground(new AdLoadCallback(this));
	}

	/** The plain marker, the placeholder picture at the size of a photo marker. */
	final Bitmap createDefaultMarker(Resources resources) {
		float scale = resources.getDisplayMetrics().density;
		Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.unknown_people);
		return Bitmap.createScaledBitmap(icon, (int) (55 * scale), (int) (51 * scale), true);
	}

	/** A friend's photo in a white frame. */
	final Bitmap createPhotoMarker(Bitmap photo, Resources resources) {
		int border = (int) (3 * resources.getDisplayMetrics().density);
		Bitmap marker = Bitmap.createBitmap(photo.getWidth() + 2 * border, photo.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(marker);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(photo, border, border, null);
		return marker;
	}

	/** The address at a point, or "" when none is found; waits for the lookup. */
	final String reverseGeocode(double latitude, double longitude) {
		try {
			Object address = new AddressLookupTask(latitude, longitude, this).execute().get();
			return address != null ? (String) address : "";
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
