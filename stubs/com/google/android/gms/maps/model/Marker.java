package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for Google Maps' marker: its options, and the info window that a tap opens. */
public final class Marker {
	private final GoogleMap map;
	private final MarkerOptions options;
	private View infoWindow;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public LatLng getPosition() {
		return options.position;
	}

	/** Opens the info window, as a tap on the marker does. */
	public void showInfoWindow() {
		infoWindow = map.infoWindowFor(this);
	}

	public boolean isInfoWindowShown() {
		return infoWindow != null;
	}
}
