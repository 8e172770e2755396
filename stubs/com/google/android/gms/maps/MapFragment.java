package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Maps' map fragment: Google's map renderer is not served. It shows a plain
 * land-coloured area and hands out a GoogleMap that keeps markers and the camera.
 */
public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = new View(getActivity());
		view.setBackgroundColor(0xFFE8E2CF);
		return view;
	}

	/**
	 * Never null here; the real getMap can return null.
	 */
	public final GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap(this);
		}
		return map;
	}
}
