/*
 * Static helpers to normalize and format phone numbers, check an address and password length, and
 * build a system font.
 */
package bridano;

import javax.microedition.lcdui.Font;

final class TextUtils {
	// International form: '+' and the digits
	static String normalizePhone(String phone) {
		// "+7 912 345 67 89" becomes "+79123456789"; every non-digit is dropped and a leading '+'
		// is always added.
		StringBuffer result = new StringBuffer("+");
		for (int i = 0; i < phone.length(); i++) {
			if (Character.isDigit(phone.charAt(i)))
				result.append(phone.charAt(i));
		}
		return result.toString();
	}
	
	// The country code set apart
	static String formatPhone(String phone) {
		String code = PhoneParser.getCountryCode(phone);
		return (code.length() == 0) ? phone : code + " " + phone.substring(code.length());
	}
	
	static boolean isValidJid(String jid) {
		int at = jid.indexOf('@');
		// Needs one '@' that is not first, a '.' at least two places after it, no trailing '.' and
		// no spaces, so "b@.x" fails.
		return at > 0 && jid.indexOf('.', at) > at + 1 && !jid.endsWith(".") && jid.lastIndexOf('@') == at && jid.indexOf(' ') == -1;
	}
	
	static boolean isValidPassword(String password) {
		return password.length() >= 4;
	}
	
	static Font getFont(int size) {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
	}
}
