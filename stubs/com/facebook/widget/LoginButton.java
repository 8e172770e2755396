package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the Facebook SDK 3 login button: a plain labelled button; the app handles its click. */
public class LoginButton extends Button {
	/**
	 * Clicks open no login here, unlike the SDK's button.
	 */
	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
	}
}
