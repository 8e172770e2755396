/*
 * Runs after the fbId pin completes and, only if pinning succeeded, queues the tracker's
 * userObject to be saved to the server when possible.
 */
package com.brirolix.findme;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class FbIdSaveCallback implements SaveCallback {
	final FacebookUserCallback owner;

	FbIdSaveCallback(final FacebookUserCallback inOwner) {
		owner = inOwner;
	}

    @Override
    public final void done(final ParseException e) {
        if (e == null) {
            owner.owner.owner.tracker.userObject.saveEventually();
        }
    }
}
