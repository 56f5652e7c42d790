package bridano;

import javax.microedition.lcdui.Font;

final class Styles {
	// MIDP font face, style and size bits
	static Font get(int style) {
		// 81 splits into face 64 (proportional), style 1 (bold) and size 16 (large).
		return Font.getFont(style & 96, style & 7, style & 24);
	}
}
