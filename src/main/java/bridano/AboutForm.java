/*
 * Builds a read-only screen of centered text. It shows a fixed block of version and contact lines,
 * then a block with the platform name and the total and free memory. The caller supplies the
 * listener and the id of the single command, so the caller decides what that command does.
 */
package bridano;

import javax.microedition.lcdui.Graphics;

final class AboutForm extends BaseForm {
	public AboutForm(AppContext context, ActionListener listener, int commandId) {
		super(context);
		
		// Parent
		setListener(listener);
		
		setReadOnly(true);
		
		setTextAlignment(Graphics.HCENTER);
		
		// Title
		setTitle(Strings.get(9));
		
		// Commands
		addCommand(commandId, 1, 2);
		
		// Version info
		String info = "IndiaChat Java" + " \n" +
					  "Thanks For Using IndiaChat" + "\n\r\n" + 
					  "IndiaChat" + "  " + " " + "\n" + 
					  "Alex Example" + "\n" + 
					  "Email: support@mail.example" + "\r\n" +
					  " " + " " + " " + 
					  "http://www.app.example/" + "\r\n";
		
		// About field
		aboutField = new TextItem(this, info, 1, false);
		addItem(aboutField);
		
		// Stats
		String stats = " \n" + SystemInfo.getPlatform() + "\n" +
					   Strings.get(370) + " " + (SystemInfo.getTotalMemory() / 1024L) + " KB" + "\n" +
					   Strings.get(369) + " " + (SystemInfo.getFreeMemory() / 1024L) + " KB" + "\n";
		
		// Stats field
		statsField = new TextItem(this, stats, 1, false);
		// The memory figures above are integer-divided by 1024, so the remainder is dropped; for
		// example, 1,500,000 bytes shows as 1464 KB.
		addItem(statsField);
		
		// Focus the first item
		focusItem(0);
	}
	
	private TextItem aboutField;
	private TextItem statsField;
}
