package com.brirolix.findme;

import java.util.Comparator;

/**
 * Orders friends by name with case-sensitive String order.
 */
final class NameComparator implements Comparator {
	final FriendListAdapter adapter;
	NameComparator(FriendListAdapter friendListAdapter) {
		adapter = friendListAdapter;
	}
	@Override
	public final int compare(Object lhs, Object rhs) {
		String friend1 = ((Friend)lhs).getName();
		String friend2 = ((Friend)rhs).getName();
		
		return friend1.compareTo(friend2);
	}

}
