package com.brirolix.findme;

import com.parse.ParseUser;

public final class CurrentUserHolder { // static class to hold current user globally
	private static ParseUser currentUser;
	
    public static ParseUser getCurrentUser() {
        return currentUser;
    }
    
    /**
     * Replaces the shared user for every caller; null is stored as given and later queries on
     * "user" then match against null.
     */
    public static void setCurrentUser(ParseUser u) {
        currentUser = u; 
    }
}
