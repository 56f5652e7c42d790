/*
 * Maps phone prefixes to country names using a flat table of code and name pairs.
 */
package bridano;

final class PhoneParser {
	// Calling codes, none the start of another
	private static final String[] COUNTRIES = {
		"+1", "USA", "+7", "Russia", "+44", "United Kingdom", "+62", "Indonesia", "+91", "India"
	};
	
	static String getCountryCode(String phone) {
		// Even indices hold codes and the following odd index holds the name; no match gives the
		// empty string.
		for (int i = 0; i < COUNTRIES.length; i += 2) {
			if (phone.startsWith(COUNTRIES[i]))
				return COUNTRIES[i];
		}
		return "";
	}
	
	static String getCountryName(String code) {
		for (int i = 0; i < COUNTRIES.length; i += 2) {
			if (COUNTRIES[i].equals(code))
				return COUNTRIES[i + 1];
		}
		return "";
	}
}
