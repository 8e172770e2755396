package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' projection: Web Mercator at the camera's zoom, with the camera target
 * in the middle of the map view.
 */
public final class Projection {
	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng location) {
		// Uses 256 pixels where the real map uses 256 dp.
		final double scale = 256 * Math.pow(2, camera.zoom);
		return new Point((int) Math.round((x(location) - x(camera.target)) * scale) + width / 2,
				(int) Math.round((y(location) - y(camera.target)) * scale) + height / 2);
	}

	private static double x(LatLng location) {
		return (location.longitude + 180) / 360;
	}

	private static double y(LatLng location) {
		final double sin = Math.sin(Math.toRadians(location.latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
