/*
 * Adapter for the friend list. Each row shows a friend's name, photo, distance and time since
 * their last location update, plus a checkbox for whether the current user shares their location
 * with that friend. The constructor copies the friends into friends but leaves allFriends empty.
 * sortByName or sortByDistance must then be called to sort friends and append it to allFriends,
 * which FriendFilter reads. getView reads friends by position and attaches a FriendClickListener
 * and a ShareCheckedListener to each row.
 */
package com.brirolix.findme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FriendListAdapter extends ArrayAdapter<Friend>{
	private final Activity activity;
	/**
	 * Rows shown by getView; FriendFilter.publishResults replaces this list.
	 */
	ArrayList<Friend> friends;
	/**
	 * Unfiltered list used by FriendFilter; only the sort methods fill it, by appending friends.
	 */
	ArrayList<Friend> allFriends;
	private FriendFilter friendFilter;
	/**
	 * The current user's record, whose "sharedUsers" list decides each checkbox. When it is null,
	 * checkboxes stay unchecked and get no listener.
	 */
	final ParseObject userObject;

	public FriendListAdapter(Activity activity, ArrayList<Friend> friends, ParseObject userObj) {
		// The base ArrayAdapter keeps the caller's list while friends is a separate copy, so the
		// two can differ until FriendFilter refills the base list.
		super(activity, R.layout.listfriends, friends);
		this.activity = activity;
		this.friends = new ArrayList<Friend>();
		this.friends.addAll(friends);
		this.allFriends = new ArrayList<Friend>();
		this.userObject = userObj;
	}
	
	public FriendListAdapter sortByName()
	{
		Collections.sort(friends, new NameComparator(this));
		this.allFriends.addAll(friends);
		return this;
	}
	
	public FriendListAdapter sortByDistance()
	{
		// Falls back to name order when no last GPS location is known, because distances cannot be
		// computed without one.
		Location me = GPSTracker.getLastLocation();
		if(me != null)
		{
			Collections.sort(friends, new DistanceComparator(this, me));
			this.allFriends.addAll(friends);
		}
		else
			return sortByName();
		return this;
	}
	
	@Override
	public Filter getFilter() {
		if(null == friendFilter) {
			friendFilter = new FriendFilter(this);
		}

		return friendFilter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// reuse views
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.listfriends, parent, false);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.friendName);
			viewHolder.secondLine = (TextView) convertView.findViewById(R.id.secondLine);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.friendPic);
			viewHolder.shareCheckBox = (CheckBox) convertView.findViewById(R.id.youShareLoc);
			convertView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) convertView.getTag();

		final Friend friend = friends.get(position);
		holder.name.setText(friend.getName());
		String profilePicURLParse = friend.getPicUrl();
		
		// The photo is center-cropped to 200 by 200 pixels, and the unknown-person drawable shows
		// while loading and on failure.
		Picasso.with(activity).load(profilePicURLParse).resize(200,200).centerCrop().error(R.drawable.unknown_people).placeholder(R.drawable.unknown_people).into(holder.pic);

		Location localcheckLocation = GPSTracker.getLastLocation();
		if(friend.getUserLocation() == null)
		{
			holder.secondLine.setText(activity.getString(R.string.userNotShare));
			convertView.setClickable(false);
		}
		else
		{
			ParseObject userLocationFB = friend.getUserLocation();
			final ParseGeoPoint loc = userLocationFB.getParseGeoPoint("location"); 
			final Location checkLocation = new Location(friend.getId());
			checkLocation.setLongitude(loc.getLongitude());
			checkLocation.setLatitude(loc.getLatitude());
			final LatLng realFriendLocation = new LatLng(loc.getLatitude(), loc.getLongitude());
			convertView.setClickable(true);
			convertView.setOnClickListener( new FriendClickListener(this, realFriendLocation));
			if(localcheckLocation != null)
			{
				float distance = localcheckLocation.distanceTo(checkLocation);
				// The pattern "#" prints whole numbers, so 1234.6 becomes "1235".
				DecimalFormat distanceValue = new DecimalFormat("#");
				
				Date updatedDate = userLocationFB.getDate("locationUpdate");
				// Falls back to the record's updatedAt when no locationUpdate date is stored.
				if(updatedDate == null)
					updatedDate = userLocationFB.getUpdatedAt();
				Date currentDate = new Date();
				// Elapsed time drops into seconds, minutes, hours or days by integer division. For
				// example, 7500 s gives 125 minutes, then 2 hours, shown with the plural hours
				// string.
				long lastUpdateSecondsElapsed = (currentDate.getTime() - updatedDate.getTime()) / 1000;
				String userUpdateElapsed = "";
				if(lastUpdateSecondsElapsed < 60)
				{
					// Only counts above 1 use the plural string, so 0 and 1 both take the singular
					// form.
					if(lastUpdateSecondsElapsed > 1)
					{
						userUpdateElapsed = distanceValue.format(lastUpdateSecondsElapsed) + activity.getString(R.string.secondsAgo);
	            	}
					else
					{
						userUpdateElapsed = distanceValue.format(lastUpdateSecondsElapsed) + activity.getString(R.string.secondAgo);
	            	}
				}
				else 
				{
					long lastUpdateMinutesElapsed = lastUpdateSecondsElapsed / 60;
					if(lastUpdateMinutesElapsed < 60)
					{
						if(lastUpdateMinutesElapsed > 1)
						{
							userUpdateElapsed = distanceValue.format(lastUpdateMinutesElapsed) + activity.getString(R.string.minutesAgo);
		            	}
						else
						{
							userUpdateElapsed = distanceValue.format(lastUpdateMinutesElapsed) + activity.getString(R.string.minuteAgo);
		            	}
					}
					else 
					{
						long lastUpdateHoursElapsed = lastUpdateMinutesElapsed / 60;
						if(lastUpdateHoursElapsed < 24)
						{
							if(lastUpdateHoursElapsed > 1)
							{
								userUpdateElapsed = distanceValue.format(lastUpdateHoursElapsed) + activity.getString(R.string.hoursAgo);
			            	}
							else
							{
								userUpdateElapsed = distanceValue.format(lastUpdateHoursElapsed) + activity.getString(R.string.hourAgo);
			            	}
		
						}
						else 
						{
							long lastUpdateDaysElapsed = lastUpdateHoursElapsed / 24;
								if(lastUpdateDaysElapsed > 1)
								{
									userUpdateElapsed = distanceValue.format(lastUpdateDaysElapsed) + activity.getString(R.string.daysAgo);
				            	}
								else
								{
									userUpdateElapsed = distanceValue.format(lastUpdateDaysElapsed) + activity.getString(R.string.dayAgo);
				            	}
						}
					}
				}
				String system;
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		    	system = this.getContext().getString(R.string.km);
		        // A stored "metricSystem" equal to the localized km string selects metric; any
		        // other value selects miles and feet.
		        String displaySystem = prefs.getString("metricSystem", system);
					if(displaySystem.equals(system))
					{
						// Metric shows kilometers above 1000 m (2345 m shows "2"), meters above 1
						// m, and the singular meter string otherwise.
						if(distance > 1000)
						{
							float distkm = distance / 1000;
							if(distkm > 1)
								holder.secondLine.setText(activity.getString(R.string.within) + distanceValue.format(distkm) + activity.getString(R.string.kilometers) + userUpdateElapsed);
							else
								holder.secondLine.setText(activity.getString(R.string.within) + distanceValue.format(distkm) + activity.getString(R.string.kilometer) + userUpdateElapsed);
						}
						else if (distance > 1)
						{
							holder.secondLine.setText(activity.getString(R.string.within) + distanceValue.format(distance) + activity.getString(R.string.meters) + userUpdateElapsed);
						}
						else
							holder.secondLine.setText(activity.getString(R.string.within) + distanceValue.format(distance) + activity.getString(R.string.meter) + userUpdateElapsed);
					}
					else
					{
						// Under one mile the distance is shown in feet: 1000 m is about 0.62
						// miles, so it shows 3280.84 feet as "3281".
						if((distance * 0.000621371192) < 1)
							holder.secondLine.setText(activity.getString(R.string.within) + distanceValue.format((float) (distance * 3.2808399)) + activity.getString(R.string.feets) + userUpdateElapsed);
						else
							holder.secondLine.setText(activity.getString(R.string.within) + distanceValue.format((float) (distance * 0.000621371192)) + activity.getString(R.string.miles) + userUpdateElapsed);
					}
					
				
			}
			else
				holder.secondLine.setText(activity.getString(R.string.cannotLocate));
		}
		holder.shareCheckBox.setClickable(true);
		// The old listener is removed before setChecked because a recycled row still holds the
		// previous friend's listener, which would otherwise fire and change that friend's sharing.
		holder.shareCheckBox.setOnCheckedChangeListener(null);
		if(userObject != null)
		{
			List<String> shares = userObject.getList("sharedUsers");
			
			if(shares != null)
			{
				boolean isSharedToFriend = shares.contains(friend.getId());
				if(isSharedToFriend == true)
					holder.shareCheckBox.setChecked(true);
				else
					holder.shareCheckBox.setChecked(false);
			}
			else
				holder.shareCheckBox.setChecked(false);
			
			// Attached only after the checked state is set, so the setChecked calls above do not
			// trigger a save.
			holder.shareCheckBox.setOnCheckedChangeListener(new ShareCheckedListener(this, friend));
							
		}
		else
		{
			holder.shareCheckBox.setChecked(false);
		}

		return convertView;
	}

}
