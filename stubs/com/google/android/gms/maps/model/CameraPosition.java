package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' camera position: where the map is centred, and how near. */
public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
