/*
 * Handles the Facebook me-request result by storing the user's id as fbId on the tracker's shared
 * userObject, pinning it locally, and letting FbIdSaveCallback queue the server save.
 */
package com.brirolix.findme;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FacebookUserCallback implements Request.GraphUserCallback {
	final UserLocationFindCallback owner;

	FacebookUserCallback(final UserLocationFindCallback inOwner) {
		owner = inOwner;
	}

    @Override
    public final void onCompleted(final GraphUser user, final Response response) {
        // A null user, as on a failed request, leaves the object untouched.
        if (user != null) {
            try {
                owner.owner.tracker.userObject.put("fbId", user.getId());
                owner.owner.tracker.userObject.pinInBackground(new FbIdSaveCallback(this));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
