package com.brirolix.findme;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Wraps the map so touches can be forwarded to the custom info window, which the map otherwise
 * draws as a static image.
 */
public class MapWrapperLayout extends RelativeLayout {
    private GoogleMap map;
	private int infoWindowYOffset;
	private Marker infoMarker;
	private View infoWindow;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param map      the GoogleMap instance on which the marker is drawn
     * @param infoWindowOffsetY the offset between the topmost edge of the marker icon and the popup window bottom
     */
    public final void setMap(GoogleMap map, int infoWindowOffsetY) {
        // The offset is in pixels and is used when mapping touches into the info window's
        // coordinates.
        this.map = map;
        this.infoWindowYOffset = infoWindowOffsetY;
    }

    /**
     * Sets the view that will be shown in the popup window.
     *
     * @param infoMarker the marker associated with the <code>infoWindow</code>
     * @param infoWindow   the custom <code>InfoWindow</code> to show upon clicking the marker
     */
    public final void setInfoWindow(Marker infoMarker, View infoWindow) {
        this.infoMarker = infoMarker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // make sure we have a window and a marker
        if (infoMarker != null && infoMarker.isInfoWindowShown() &&
                map != null && infoWindow != null) {

        	// The marker anchor in screen pixels; the window is centred horizontally on it and
        	// sits above it by its height plus the offset.
        	Point point = map.getProjection().toScreenLocation(infoMarker.getPosition());
			MotionEvent translated = MotionEvent.obtain(ev);
			// Example: anchor at (300, 500), window 200x100, offset 40 gives a shift of (-200,
			// -360), so screen point (200, 400) lands at the window's top-left corner (0, 40).
			translated.offsetLocation(
			    -point.x + (infoWindow.getWidth() / 2),
			    -point.y + (infoWindow.getHeight() + this.infoWindowYOffset)
			    );
			// The copy is shifted so the original event stays unmodified for the fallback dispatch
			// to the map.
			ret = infoWindow.dispatchTouchEvent(translated);
                }
        // If the popup is not shown make sure that the map events are handled correctly
        return ret || super.dispatchTouchEvent(ev);

}

}
