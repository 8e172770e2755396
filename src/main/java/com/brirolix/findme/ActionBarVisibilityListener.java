/*
 * Keeps the main activity's action bar in step with the system UI: the bar is shown when the
 * fullscreen flag is cleared and hidden when it is set.
 */
package com.brirolix.findme;

import android.app.ActionBar;
import android.view.View;

final class ActionBarVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
			final MainActivity activity;
	        ActionBarVisibilityListener(MainActivity main) {
				activity = main;
			}
			@Override
	        public final void onSystemUiVisibilityChange(int visibility) {
	    		ActionBar bar = activity.getActionBar();
	            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
	                bar.show();
	            } else {
	                bar.hide();
	            }
	        }
}
