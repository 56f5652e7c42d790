/*
 * Holds the texts of the current language, loaded from a resource of id=text lines into a table
 * that get reads; an unknown id gives an empty string.
 */
package bridano;

import java.io.*;
import java.util.Hashtable;

final class Strings {
	private static Hashtable texts = new Hashtable();
	
	static String get(int id) {
		String text = (String) texts.get(new Integer(id));
		return (text == null) ? "" : text;
	}
	
	// Lines of id=text; English where the code has none
	static void setLanguage(String code) {
		InputStream in = Strings.class.getResourceAsStream("/lang/" + code + ".txt");
		if (in == null)
			in = Strings.class.getResourceAsStream("/lang/en.txt");
		
		// The table is replaced before reading, so ids absent from the new file no longer resolve.
		texts = new Hashtable();
		try {
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				// End of input also ends a line, so a last line with no newline is kept.
				if (c == '\n' || c == -1) {
					String text = line.toString();
					int eq = text.indexOf('=');
					// eq > 0 skips lines with no id before the '='.
					if (eq > 0)
						texts.put(new Integer(Integer.parseInt(text.substring(0, eq))), text.substring(eq + 1));
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (IOException e) {
		}
	}
}
