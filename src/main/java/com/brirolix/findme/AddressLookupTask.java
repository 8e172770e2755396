/*
 * Turns a latitude/longitude pair into a one-line address on a background thread. doInBackground
 * calls resolveAddress, which first asks the platform Geocoder. Only when that leaves the address
 * field null does it fall back to an HTTP request to the Google geocoding web service, whose reply
 * is parsed with org.json. Both steps share the address field, which is also the task's result, so
 * the result stays null when neither source yields anything.
 */
package com.brirolix.findme;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddressLookupTask extends AsyncTask {
    /**
     * One static client is shared by every instance, with the class name passed as its user-agent
     * string.
     */
    private static final AndroidHttpClient httpClient = AndroidHttpClient.newInstance(AddressLookupTask.class.getName());
    private double latitude;
    private double longitude;
    /**
     * Set by whichever lookup succeeds first; null means no address has been found yet.
     */
    private String address = null;
    private Context context;

    public AddressLookupTask(double latitude, double longitude, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
    }

    private String resolveAddress() {
        if (Geocoder.isPresent()) {
            try {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // Asks for at most one match; any exception here is swallowed below, which leaves
                // address null and triggers the web fallback.
                List<Address> results = geocoder.getFromLocation(latitude, longitude, 1);
                if (results.size() > 0) {
        			Address addr = results.get(0);
        			// Only the first line is used; an address with no lines yields "".
        			String addressLine1 = addr.getMaxAddressLineIndex() >= 0 ? addr.getAddressLine(0) : "";
        			String city = addr.getLocality() != null ? addr.getLocality() : (addr.getAdminArea() != null ? addr.getAdminArea() : "");
        			String country = addr.getCountryName() != null ? addr.getCountryName() : (addr.getCountryCode() != null ? addr.getCountryCode() : "");
        			// City falls back from locality to administrative area to empty, and country
        			// from name to code; e.g. line "1 Main St", no locality, area "Ontario",
        			// country "Canada" gives "1 Main St, Ontario, Canada".
        			address = String.format("%s, %s, %s", addressLine1, city, country);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        // The web request runs only when the geocoder was absent, threw, or returned no match.
        return address != null ? address : requestAddressFromWeb();
    }

    private String requestAddressFromWeb() {
        // Doubles concatenate with a dot separator in any locale, e.g. 48.1 and 11.5 give
        // latlng=48.1,11.5.
        final String requestUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false";
        try {
            final HttpGet httpGet = new HttpGet(requestUrl);
            final BasicResponseHandler responseHandler = new BasicResponseHandler();
            // The handler returns the body as a string and throws for HTTP statuses of 300 and
            // above, which ends in the catch and a null result.
            final String response = httpClient.execute(httpGet, responseHandler);
            final JSONObject responseJson = new JSONObject(response);

            // make sure request was successful
            final String status = responseJson.getString("status");
            // Any status other than OK returns the address field, which is still null because this
            // method only runs when it was.
            if (!status.equals("OK")) {
                return address;
            }

            // get address
            final JSONArray results = (JSONArray) responseJson.get("results");
            // Results are scanned in order, and the first one with a formatted_address wins
            // outright.
            for (int i = 0; i < results.length(); i++) {
                final JSONObject result = results.getJSONObject(i);

                // if available, return formatted address
                if (result.has("formatted_address")) {
                    address = result.getString("formatted_address");
                    return address;
                }

                // otherwise return the name of the first address component that has one
                if (result.has("address_components")) {
                    final JSONArray components = result.getJSONArray("address_components");
                    // Components are checked in order, with a long_name preferred over a
                    // short_name.
                    for (int k = 0; k < components.length(); k++) {
                        final JSONObject component = components.getJSONObject(k);
                        if (result.has("types")) {
                            final JSONArray types = component.getJSONArray("types");
                            for (int l = 0; l < types.length(); l++) {
                                if (component.has("long_name")) {
                                    address = component.getString("long_name");
                                } else if (component.has("short_name")) {
                                    address = component.getString("short_name");
                                }
                            }
                        }

                        // stop at the first component that yielded a name
                        if (address != null) {
                            return address;
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return address;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return resolveAddress();
    }
}
