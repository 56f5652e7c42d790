/*
 * MIDlet entry point: keeps itself in instance, loads the saved settings and their language, then
 * shows the account form with no parent.
 */
package bridano;

import javax.microedition.midlet.MIDlet;

public final class AppContext extends MIDlet {
	static AppContext instance;
	
	protected void startApp() {
		instance = this;
		
		AppSettings.load();
		Strings.setLanguage(AppSettings.language);
		
		new AccountForm(this, "", false).show(null);
	}
	
	protected void pauseApp() {
	}
	
	protected void destroyApp(boolean unconditional) {
	}
}
