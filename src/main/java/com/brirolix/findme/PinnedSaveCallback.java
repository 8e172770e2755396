/*
 * When the local pin of an existing userObject succeeds, queues that object to be saved to the
 * server later; a failed pin queues nothing.
 */
package com.brirolix.findme;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class PinnedSaveCallback implements SaveCallback {
	final UserLocationFindCallback owner;

	PinnedSaveCallback(final UserLocationFindCallback inOwner) {
		owner = inOwner;
	}

    @Override
    public final void done(final ParseException e) {
        if (e == null) {
            owner.owner.tracker.userObject.saveEventually();
        }
    }
}
