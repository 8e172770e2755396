/*
 * Caches a friend row's child views so getView looks them up only when inflating.
 */
package com.brirolix.findme;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public TextView name;
	public TextView secondLine;
	public ImageView pic;
	public CheckBox shareCheckBox;
}
