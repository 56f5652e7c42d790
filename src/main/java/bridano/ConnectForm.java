package bridano;

import javax.microedition.lcdui.TextField;

/**
 * Edits the server address: Save stores the field into the settings and persists them before
 * returning, and Back returns without storing.
 */
final class ConnectForm extends BaseForm {
	public ConnectForm(AppContext context) {
		super(context);
		
		setTitle(Strings.get(110));
		addCommand(1, 6, 1);
		addCommand(2, 4, 2);
		
		serverField = new InputField(this, Strings.get(111), AppSettings.server, TextField.URL);
		addItem(serverField);
	}
	
	// Save (1) or Back (2)
	public final void handleCommand(int id) {
		if (id == 1) {
			AppSettings.server = serverField.getString();
			AppSettings.save();
		}
		// Any other id is ignored; the listener is not consulted.
		if (id == 1 || id == 2)
			goBack();
	}
	
	private final InputField serverField;
}
