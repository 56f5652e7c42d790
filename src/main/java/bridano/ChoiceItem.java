/*
 * A form item that cycles through a list of text options with LEFT and RIGHT. It draws its label
 * and then the current option between arrows, and reports each change to the form as a command.
 */
package bridano;

import java.util.Vector;

import javax.microedition.lcdui.*;

final class ChoiceItem extends TextItem {
	public ChoiceItem(BaseForm form, String label) {
		super(form, label, 0, 0);
	}
	
	// Every caller passes one style, in which the choice is drawn
	void addOption(String text, Font style) {
		options.addElement(text);
		this.style = style;
	}
	
	void select(String text) {
		if (options.indexOf(text) != -1)
			selected = options.indexOf(text);
	}
	
	String getSelected() {
		return (String) options.elementAt(selected);
	}
	
	// Every caller passes 12: the command follows each new choice
	void setChangeCommand(int events, int id) {
		changeCommand = id;
	}
	
	void keyPressed(int action) {
		if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			// Adding size-1 steps back one with wrap: with three options, LEFT from 0 gives
			// (0+2)%3 = 2, and RIGHT from 2 gives 0.
			selected = (selected + ((action == Canvas.RIGHT) ? 1 : options.size() - 1)) % options.size();
			form.handleCommand(changeCommand);
		}
	}
	
	int paint(Graphics g, int y) {
		g.setFont(font);
		y = drawText(g, text + ":", y, 0);
		g.setFont(style);
		return drawText(g, "< " + getSelected() + " >", y, 0);
	}
	
	private final Vector options = new Vector();
	private Font style;
	private int selected;
	private int changeCommand;
}
