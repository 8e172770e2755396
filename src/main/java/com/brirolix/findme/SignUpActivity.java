/*
 * Sign-up screen that logs in through Facebook with Parse. logInWithFacebook shows a progress
 * dialog and starts the login with request code 2, and onActivityResult passes that result to
 * ParseFacebookUtils. findUserLocation queries the local datastore for the user's location record,
 * and finishSignUp closes the dialog and opens DispatchActivity.
 */
package com.brirolix.findme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.widget.LoginButton;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;

public class SignUpActivity extends Activity {
	CurrentUserHolder userHelper;
	ProgressDialog progressDialog;
	SignUpCloseReceiver closeReceiver;

	// Shows a progress dialog and starts the Facebook login with the needed permissions
	static void logInWithFacebook(SignUpActivity activity)
	{
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle(activity.getString(R.string.pWait));
		activity.progressDialog.setMessage(activity.getString(R.string.signing));
		activity.progressDialog.show();
		activity.userHelper = new CurrentUserHolder();
		// Request code 2 must match the check in onActivityResult, or the login result never
		// reaches finishAuthentication.
		ParseFacebookUtils.logIn(Arrays.asList("public_profile", "user_friends", "user_birthday"),
				activity, 2, new SignUpLoginCallback(activity));
	}

 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_signup);

    	IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		closeReceiver = new SignUpCloseReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);

		LoginButton login = (LoginButton) findViewById(R.id.loginoutButton);
		login.setOnClickListener( new SignUpClickListener(this) );

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2)
        ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    	super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    	// The back press reports RESULT_CANCELED to the activity that started this one for a
    	// result.
    	setResult(Activity.RESULT_CANCELED);
    	super.onBackPressed();
    }

	public final void findUserLocation(final String personId)
	{
		ParseQuery<ParseObject> userLocationQuery = ParseQuery.getQuery("UserLocation");
		userLocationQuery.fromLocalDatastore();
		userLocationQuery.whereEqualTo("user", CurrentUserHolder.getCurrentUser());
		userLocationQuery.findInBackground(new UserLocationCheckCallback(this, personId));
	}

	public final void finishSignUp()
	{
		Intent intent = new Intent(SignUpActivity.this, DispatchActivity.class); 
    	intent.putExtra("notFirstLaunch", true);
		// progressDialog is set only in logInWithFacebook, so that method must run before this
		// one.
		progressDialog.dismiss();
		startActivity(intent);
	}
}
