package bridano;

import java.util.Vector;

final class ListModel {
	// The form filled last
	static Vector items = new Vector();
	
	static int size() {
		// Counts the items of the form that called addItem last.
		return items.size();
	}
}
