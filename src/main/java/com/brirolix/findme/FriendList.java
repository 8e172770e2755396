package com.brirolix.findme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's Facebook friends with how far away each one sharing a location is, and keeps
 * the list fresh while the location tracker runs.
 */
public class FriendList extends Activity {
	AdRequest adRequest;
	AdRequest interstitialRequest;
	AdView adView;
	InterstitialAd interstitialAd;
	long lastAdLoaded;
	Intent gpsIntent;
	Handler handler;
	Context context;
	int updateMinutes;
	// Facebook names, ids and picture urls, in the order of friendItems
	final ArrayList<String> friendNames = new ArrayList<String>();
	final ArrayList<String> fbIds = new ArrayList<String>();
	final ArrayList<String> friendPicUrls = new ArrayList<String>();
	final ArrayList<Friend> friendItems = new ArrayList<Friend>();
	TextView noFriendsText;
	Button noFriendShareButton;
	List<ParseObject> myLocations;
	List<ParseObject> friendLocations;
	ParseObject pendingObject;
	ListView friendListView;
	EditText searchText;
	FriendListAdapter adapter;
	FriendListCloseReceiver closeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friendlist);
		context = this;
		handler = new Handler();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		closeReceiver = new FriendListCloseReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);

		gpsIntent = new Intent(this, GPSTracker.class);
		startService(gpsIntent);

		friendListView = (ListView) findViewById(R.id.friendList);
		noFriendsText = (TextView) findViewById(R.id.noFriendsText);
		noFriendShareButton = (Button) findViewById(R.id.noFriendShareButton);
		noFriendShareButton.setOnClickListener(new ShareAppClickListener(this));
		searchText = (EditText) findViewById(R.id.friendSearch);
		searchText.addTextChangedListener(new FriendSearchWatcher(this));

		adView = (AdView) findViewById(R.id.adView);
		interstitialAd = new InterstitialAd(this);
		ParseQuery<ParseObject> userPubQuery = ParseQuery.getQuery("userPub");
		userPubQuery.fromLocalDatastore();
		userPubQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
		userPubQuery.findInBackground(new AdLoadCallback2(this));

		Request friendRequest = Request.newMyFriendsRequest(ParseFacebookUtils.getSession(), new FriendsFbCallback(this));
		Bundle params = new Bundle();
		params.putString("fields", "name,id,picture");
		friendRequest.setParameters(params);
		friendRequest.executeAsync();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		updateMinutes = prefs.getInt("friendLocationUpdtTime", 5);
		handler.postDelayed(new FriendRefreshTask(this), updateMinutes * DateUtils.MINUTE_IN_MILLIS);
	}

	/** Reloads the user's own location from the local datastore, then the friends' locations. */
	final void loadLocalLocations() {
		ParseQuery<ParseObject> myLocationQuery = ParseQuery.getQuery("UserLocation");
		myLocationQuery.fromLocalDatastore();
		myLocationQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
		myLocationQuery.findInBackground(new MyLocationQueryCallback(this));
	}

	/** Asks the server for the location rows of the Facebook friends. */
	final void loadFriendLocations() {
		ParseQuery<ParseObject> friendsQuery = ParseQuery.getQuery("UserLocation");
		friendsQuery.whereContainedIn("fbId", fbIds);
		friendsQuery.findInBackground(new UserDbCallback(this));
	}

	/** Shows the friends, with the checkboxes of the user's own location row. */
	final void populateList(ParseObject userObject) {
		// The adapter's filter rewrites the list it is given, so it gets its own copy.
		adapter = new FriendListAdapter(this, new ArrayList<Friend>(friendItems), userObject);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getString("sortFriendBy", getString(R.string.distance)).equals(getString(R.string.distance))) {
			adapter.sortByDistance();
		} else {
			adapter.sortByName();
		}
		friendListView.setAdapter(adapter);
		if (searchText.length() > 0) {
			adapter.getFilter().filter(searchText.getText());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.friendlist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> next;
		if (item.getItemId() == R.id.showMap) {
			next = MainActivity.class;
		} else if (item.getItemId() == R.id.openSettings) {
			next = SettingsActivity.class;
		} else if (item.getItemId() == R.id.logOut) {
			next = LogOutActivity.class;
		} else {
			return super.onOptionsItemSelected(item);
		}
		// Leaving the list through its menu shows a loaded interstitial first.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			lastAdLoaded = System.currentTimeMillis();
		}
		startActivity(new Intent(this, next));
		return true;
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
		stopService(gpsIntent);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
