/*
 * A form item holding an editable text value. FIRE opens the phone's TextBox over the form, and OK
 * copies the result back, restores the form and sends the change command. It draws the label with
 * the value or hint, and an optional message line.
 */
package bridano;

import javax.microedition.lcdui.*;

final class InputField extends TextItem implements CommandListener {
	public InputField(BaseForm form, String label, String text, int constraints) {
		// The value lives in the inherited text; the label is kept apart.
		super(form, text, 0, 0);
		this.label = label;
		this.constraints = constraints;
	}
	
	String getString() {
		return text;
	}
	
	void setHint(String hint) {
		this.hint = hint;
	}
	
	void setMessage(String message) {
		this.message = message;
		form.repaint();
	}
	
	void setMessageColor(int color) {
		messageColor = color;
	}
	
	// Every caller passes 12: the command follows each edit
	void setChangeCommand(int events, int id) {
		changeCommand = id;
	}
	
	// FIRE edits the text in the phone's TextBox
	void keyPressed(int action) {
		if (action == Canvas.FIRE && !form.readOnly) {
			// The TextBox allows at most 256 characters and takes the same input constraints.
			TextBox box = new TextBox(label, text, 256, constraints);
			box.addCommand(new Command(Strings.get(1), Command.OK, 1));
			box.setCommandListener(this);
			Display.getDisplay(form.getContext()).setCurrent(box);
		}
	}
	
	public void commandAction(Command command, Displayable box) {
		setText(((TextBox) box).getString());
		form.close();
		// Without setChangeCommand the id sent is 0.
		form.handleCommand(changeCommand);
	}
	
	// The hint in grey while empty, a password masked, the message under it
	int paint(Graphics g, int y) {
		String value = text;
		// One '*' per character: "secret" shows as "******".
		if ((constraints & TextField.PASSWORD) != 0)
			value = new String(new char[text.length()]).replace('\0', '*');
		
		g.setFont(font);
		y = drawText(g, label + ": " + ((text.length() == 0) ? hint : value), y, (text.length() == 0) ? 0x808080 : 0);
		if (message.length() > 0)
			y = drawText(g, message, y, messageColor);
		return y;
	}
	
	private final String label;
	private final int constraints;
	String hint = "";
	String message = "";
	private int messageColor;
	private int changeCommand;
}
