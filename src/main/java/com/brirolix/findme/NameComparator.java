/*
 * Orders friends by name with String.compareTo, which is case-sensitive, so uppercase initials
 * sort before lowercase ones.
 */
package com.brirolix.findme;

import java.util.Comparator;

final class NameComparator implements Comparator<Friend> {
	final FriendListAdapter adapter;
	NameComparator(FriendListAdapter friendListAdapter) {
		adapter = friendListAdapter;
	}
	@Override
	public final int compare(Friend lhs, Friend rhs) {
		String friend1 = lhs.getName();
		String friend2 = rhs.getName();
		
		return friend1.compareTo(friend2);
	}

}
