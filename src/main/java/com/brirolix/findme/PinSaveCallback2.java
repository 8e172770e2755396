/*
 * After the tracker's userObject has been pinned locally, queues it for a server save, but only if
 * the pin raised no error.
 */
package com.brirolix.findme;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class PinSaveCallback2 implements SaveCallback {
	final UserLocationFindCallback owner;

	PinSaveCallback2(final UserLocationFindCallback inOwner) {
		owner = inOwner;
	}

    @Override
    public final void done(final ParseException e) {
        if (e == null) {
            owner.owner.tracker.userObject.saveEventually();
        }
    }
}
