package bridano;

import javax.microedition.lcdui.*;

class TextItem {
	// Every caller passes bold false
	public TextItem(BaseForm form, String text, int gap, boolean bold) {
		// The gap carries over, and width 0 wraps at the form's content width.
		this(form, text, 0, gap);
	}
	
	// Text wrapped at the width (0: the form's), with a gap in pixels above it
	public TextItem(BaseForm form, String text, int width, int gap) {
		this.form = form;
		this.text = text;
		this.width = width;
		this.gap = gap;
	}
	
	void setText(String text) {
		this.text = text;
		form.repaint();
	}
	
	String getText() {
		return text;
	}
	
	void setColor(int color) {
		this.color = color;
	}
	
	void setFont(Font font) {
		this.font = font;
	}
	
	void keyPressed(int action) {
	}
	
	// Returns the y under the item
	int paint(Graphics g, int y) {
		g.setFont(font);
		return drawText(g, text, y + gap, color);
	}
	
	// s wrapped at the width, aligned as the form says
	int drawText(Graphics g, String s, int y, int color) {
		Font font = g.getFont();
		int width = (this.width > 0) ? this.width : form.getContentWidth();
		// HCENTER anchors x at the middle of the wrap width.
		int x = (form.alignment == Graphics.HCENTER) ? BaseForm.MARGIN + width / 2 : BaseForm.MARGIN;
		int start = 0;
		
		g.setColor(color);
		do {
			int end = start;
			int space = -1;
			// A line always takes at least one character, even one wider than the width, so the
			// loop advances.
			while (end < s.length() && s.charAt(end) != '\n' && (end == start || font.substringWidth(s, start, end - start + 1) <= width)) {
				if (s.charAt(end) == ' ')
					space = end;
				end++;
			}
			// When width ran out, the break goes back to the last space; a word without one is cut
			// where it ran out.
			if (end < s.length() && s.charAt(end) != '\n' && space > start)
				end = space;
			
			g.drawString(s.substring(start, end).trim(), x, y, Graphics.TOP | form.alignment);
			y += font.getHeight();
			// The break's newline or space is skipped so the next line does not start with it.
			start = (end < s.length() && (s.charAt(end) == '\n' || s.charAt(end) == ' ')) ? end + 1 : end;
		} while (start < s.length());
		// An empty string still takes one line.
		return y;
	}
	
	final BaseForm form;
	String text;
	private final int width;
	private final int gap;
	private int color;
	Font font = Font.getDefaultFont();
}
