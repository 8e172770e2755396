/*
 * Filters the friend list adapter by a case-insensitive name substring. performFiltering builds a
 * new list from adapter.allFriends, or returns allFriends itself for an empty query.
 * publishResults makes that list the adapter's friends and refills the adapter's own item list
 * from it.
 */
package com.brirolix.findme;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class FriendFilter extends Filter {
	final FriendListAdapter adapter;
	FriendFilter(FriendListAdapter friendListAdapter)
	{
		adapter = friendListAdapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		constraint = constraint.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		if(constraint != null && constraint.toString().length() > 0)
		{
			ArrayList<Friend> filterList=new ArrayList<Friend>();
			int count = adapter.allFriends.size();
			for(int i=0;i<count;i++)
			{
				Friend friend = adapter.allFriends.get(i);
				// Matching is a substring test after lower-casing in the default locale, so "ann"
				// matches "Joanna".
				if(friend.getName().toLowerCase(Locale.getDefault()).contains(constraint))
				{
					filterList.add(friend);
				}
	        }
			results.count = filterList.size();
			results.values = filterList;
        }
		else
		{
			synchronized(this) {
				// For an empty query, friends becomes the very same list object as allFriends.
				results.values = adapter.allFriends;
				results.count = adapter.allFriends.size();
			}
		}
		return results;
	
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.friends = (ArrayList<Friend>) results.values;
		adapter.notifyDataSetChanged();
		// clear and the add loop rebuild the base ArrayAdapter list, which sets the row count,
		// from the filtered friends that getView reads by position.
		adapter.clear();
		int count = adapter.friends.size();
		for(int i = 0; i < count;i++){
			adapter.add(adapter.friends.get(i));
		}
		adapter.notifyDataSetInvalidated();
	}
}
