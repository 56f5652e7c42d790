package bridano;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.*;

/**
 * A canvas with a title over a vertical list of TextItems, one of them focused. Soft keys,
 * shortcuts and item changes all arrive as int ids at handleCommand.
 */
class BaseForm extends Canvas implements ActionListener, CommandListener {
	public BaseForm(AppContext context) {
		this.context = context;
		setCommandListener(this);
	}
	
	AppContext getContext() {
		return context;
	}
	
	void setListener(ActionListener listener) {
		this.listener = listener;
	}
	
	void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	void setTextAlignment(int alignment) {
		this.alignment = alignment;
	}
	
	// A soft key that runs handleCommand(id)
	void addCommand(int id, int labelId, int priority) {
		Command command = new Command(Strings.get(labelId), Command.SCREEN, priority);
		commands.put(command, new Integer(id));
		addCommand(command);
	}
	
	void addItem(TextItem item) {
		items.addElement(item);
		// ListModel then points at the item list of whichever form added an item last.
		ListModel.items = items;
		repaint();
	}
	
	void removeAllItems() {
		items.removeAllElements();
		// Items added afterwards start with the first one focused.
		focus = 0;
	}
	
	void focusItem(int index) {
		focus = index;
		repaint();
	}
	
	int getFocusIndex() {
		return focus;
	}
	
	int getContentWidth() {
		return getWidth() - 2 * MARGIN;
	}
	
	void show(Displayable parent) {
		this.parent = parent;
		// parent is kept for goBack, and settings are applied before the form goes on screen.
		applySettings();
		close();
	}
	
	// Bring this form back on screen, closing what was shown over it
	void close() {
		Display.getDisplay(context).setCurrent(this);
	}
	
	// Return to the screen below
	void goBack() {
		Display.getDisplay(context).setCurrent(parent);
		if (parent instanceof BaseForm)
			((BaseForm) parent).onReturn();
	}
	
	// Every caller ends at once with status 0
	void exit(boolean unconditional, int status) {
		context.notifyDestroyed();
	}
	
	public void handleCommand(int id) {
		if (listener != null)
			listener.handleCommand(id);
	}
	
	void applySettings() {
		repaint();
	}
	
	void onReturn() {
	}
	
	// A soft key's command is the result if the form goes back
	public void commandAction(Command command, Displayable displayable) {
		// Only commands added through addCommand(id, labelId, priority) have an entry here.
		ScreenStack.result = ((Integer) commands.get(command)).intValue();
		handleCommand(ScreenStack.result);
	}
	
	// UP and DOWN move the focus; the focused item takes other keys
	protected void keyPressed(int keyCode) {
		// Shortcuts are checked before focus moves or item keys, on whichever form is showing.
		Integer shortcut = (Integer) CommandMapper.shortcuts.get(new Integer(keyCode));
		int action = getGameAction(keyCode);
		
		// The size check covers an empty list, as after removeAllItems.
		if (shortcut != null)
			handleCommand(shortcut.intValue());
		else if (action == UP && focus > 0)
			focus--;
		else if (action == DOWN && focus < items.size() - 1)
			focus++;
		else if (focus < items.size())
			((TextItem) items.elementAt(focus)).keyPressed(action);
		repaint();
	}
	
	// The title, then the items top-down, the focused one framed
	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.drawString(getTitle(), MARGIN, 0, Graphics.TOP | Graphics.LEFT);
		
		// Items start one font line plus MARGIN below the top, under the title.
		int y = g.getFont().getHeight() + MARGIN;
		for (int i = 0; i < items.size(); i++) {
			int top = y;
			y = ((TextItem) items.elementAt(i)).paint(g, y) + MARGIN;
			if (i == focus) {
				g.setColor(0x0000ff);
				// The frame runs from top-1 to y-1, so it covers the item and the margin after it.
				g.drawRect(0, top - 1, getWidth() - 1, y - top);
			}
		}
	}
	
	static final int MARGIN = 2;
	
	private final AppContext context;
	private ActionListener listener;
	boolean readOnly;
	int alignment = Graphics.LEFT;
	final Hashtable commands = new Hashtable();
	final Vector items = new Vector();
	private int focus;
	private Displayable parent;
}
