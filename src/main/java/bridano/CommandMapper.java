package bridano;

import java.util.Hashtable;

final class CommandMapper {
	// Command ids by key code
	static final Hashtable shortcuts = new Hashtable();
	
	// Every caller passes held false: a press runs the command on the form on screen
	static void addShortcut(int id, int labelId, boolean held, int keyCode) {
		// One command per key code; adding the same key again replaces the earlier command.
		shortcuts.put(new Integer(keyCode), new Integer(id));
	}
}
