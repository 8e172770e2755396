package com.parse;

/** Parse's singletons outlive a Robolectric test; this clears them for the next one. */
public final class ParseReset {
	private ParseReset() {
	}

	/**
	 * Lives in com.parse so it can call Parse.destroy from the test tree.
	 */
	public static void reset() {
		Parse.destroy();
	}
}
