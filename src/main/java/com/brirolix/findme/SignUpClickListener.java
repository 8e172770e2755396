/*
 * Starts the sign-up screen's Facebook login when the bound view is clicked.
 */
package com.brirolix.findme;

import android.view.View;

final class SignUpClickListener implements View.OnClickListener {

	final SignUpActivity activity;
	SignUpClickListener(SignUpActivity signUpActivity) {
		activity = signUpActivity;
	}

    @Override
    public final void onClick(View v) {
        SignUpActivity.logInWithFacebook(activity);
    } 
}
