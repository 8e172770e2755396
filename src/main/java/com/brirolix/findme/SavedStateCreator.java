/*
 * Parcelable creator that rebuilds NumberPickerPreference.SavedState objects from a parcel and
 * allocates arrays of them.
 */
package com.brirolix.findme;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final NumberPickerPreference.SavedState createFromParcel(Parcel in) {
		return new NumberPickerPreference.SavedState(in);
	}

	@Override
	public final NumberPickerPreference.SavedState[] newArray(int size) {
		return new NumberPickerPreference.SavedState[size];
	}
}
