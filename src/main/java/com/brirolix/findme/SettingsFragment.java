/*
 * Shows the settings screen and keeps each preference summary in step with its stored value.
 * onCreate fills the summaries for the two update intervals, the distance unit and the friend sort
 * order. onResume registers the fragment as a change listener and onPause unregisters it, so
 * summaries refresh only between those two calls. The same hooks also report foreground and
 * background state to FindMe.
 */
package com.brirolix.findme;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public final class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load preferences from XML file
        addPreferencesFromResource(R.layout.act_settings);

        // Get Update Time Setting
        Preference locationUpdtTime =findPreference("yourLocationUpdtTime");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An interval summary joins the stored minutes with a string resource, so a stored 10
        // shows as 10 followed by that text. When nothing is stored yet, 5 is shown, the same
        // default FriendRefreshTask uses for the friend interval.
        locationUpdtTime.setSummary(prefs.getInt("yourLocationUpdtTime", 5) + getString(R.string.minutesperLoc));

        // Get Friend Location Update Time Setting
        Preference contacUpdtTime = findPreference("friendLocationUpdtTime");
        contacUpdtTime.setSummary(prefs.getInt("friendLocationUpdtTime", 5) + getString(R.string.minutesperLoc));
        
        Preference metricSet = findPreference("metricSystem");
        metricSet.setSummary(prefs.getString("metricSystem", getString(R.string.km)));

        Preference sortFriendBy = findPreference("sortFriendBy");
        sortFriendBy.setSummary(prefs.getString("sortFriendBy", getString(R.string.distance)));
    }

    @Override
    public final void onPause() {
        super.onPause();        
    	FindMe.markBackground();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public final void onResume() {
        super.onResume();       
        FindMe.markForeground();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each key is checked separately, and any key other than these four leaves every summary
		// unchanged; the defaults read here match the ones in onCreate.
		if (key.equals("yourLocationUpdtTime")) {
            Preference locUpdtTime = findPreference(key);
            locUpdtTime.setSummary(sharedPreferences.getInt(key, 5) + getString(R.string.minutesperLoc));
        }
        if (key.equals("friendLocationUpdtTime")) {
            Preference friendLocUpdtTime = findPreference(key);
            friendLocUpdtTime.setSummary(sharedPreferences.getInt(key, 5) + getString(R.string.minutesperLoc));
        }
		if (key.equals("metricSystem")) {
            Preference metricSet = findPreference(key);
            metricSet.setSummary(sharedPreferences.getString("metricSystem", getString(R.string.km)));
        }
		if (key.equals("sortFriendBy")) {
            Preference sortFriendBy = findPreference(key);
            sortFriendBy.setSummary(sharedPreferences.getString("sortFriendBy", getString(R.string.distance)));
        }
	}
}
