package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

/** Stand-in for Google Mobile Ads' request, an ad service not served here: it keeps its targeting. */
public final class AdRequest {
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	private final Date birthday;
	private final int gender;
	private final Location location;

	private AdRequest(Builder builder) {
		birthday = builder.birthday;
		gender = builder.gender;
		location = builder.location;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getGender() {
		return gender;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * The builder keeps only birthday, gender and location; the library's builder also takes
	 * keywords, test devices and more.
	 */
	public static final class Builder {
		private Date birthday;
		private int gender = GENDER_UNKNOWN;
		private Location location;

		public Builder setBirthday(Date birthday) {
			this.birthday = birthday;
			return this;
		}

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
