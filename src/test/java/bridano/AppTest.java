/*
 * Runs the MIDlet on MicroEmulator's headless device and drives its forms the way a user would:
 * key presses, soft-key command ids and TextBox edits. Before each test the settings are saved
 * with an IndiaChat account and an empty login, phone and language; then the MIDlet starts and the
 * form on top is kept. screen() waits for queued display events before reading the current screen,
 * and type() edits one field through its TextBox.
 */
package bridano;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.*;

import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class AppTest {
	AccountForm form;
	
	// The program on MicroEmulator's headless device
	@Before
	public void start() {
		AppSettings.account = "IndiaChat";
		AppSettings.login = AppSettings.phone = AppSettings.language = "";
		// Saved before launch, since startApp loads the settings from the record store.
		AppSettings.save();
		Headless.main(new String[] {"--usesystemclassloader", "bridano.AppContext"});
		form = (AccountForm) screen();
	}
	
	// The screen on top once queued events have run
	static Displayable screen() {
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events already queued, so the latch falls only once they
		// have run.
		Display.getDisplay(AppContext.instance).callSerially(done::countDown);
		while (done.getCount() > 0)
			Thread.yield();
		return Display.getDisplay(AppContext.instance).getCurrent();
	}
	
	// Focus item i, edit it in its TextBox, OK
	static void type(BaseForm form, int i, String text) {
		form.focusItem(i);
		// FIRE makes the focused InputField open its TextBox as the current screen.
		form.keyPressed(form.getKeyCode(Canvas.FIRE));
		TextBox box = (TextBox) screen();
		box.setString(text);
		((InputField) form.items.elementAt(i)).commandAction(null, box);
	}
	
	InputField field(int i) {
		return (InputField) form.items.elementAt(i);
	}
	
	@Test
	public void startShowsAccountScreenAndExitEnds() {
		assertEquals("Account", form.getTitle());
		assertTrue(form.commands.containsValue(new Integer(252)) && form.commands.containsValue(new Integer(255)));
		assertSame(AppContext.instance, MIDletBridge.getCurrentMIDlet());
		form.handleCommand(255);
		assertNotSame(AppContext.instance, MIDletBridge.getCurrentMIDlet());
	}
	
	@Test
	public void accountTypeChangeRebuildsForm() {
		form.focusItem(1);
		// RIGHT on the account choice moves it, and its change command rebuilds the form, here
		// with six items and the focus kept.
		form.keyPressed(form.getKeyCode(Canvas.RIGHT));
		assertEquals(6, form.items.size());
		assertEquals(1, form.getFocusIndex());
		form.focusItem(5);
		((ChoiceItem) form.items.elementAt(1)).select("Jabber");
		form.handleCommand(245);
		assertEquals(5, form.items.size());
		assertEquals(0, form.getFocusIndex());
		assertEquals("user@server", field(2).hint);
	}
	
	// Account, login, password, confirmation, phone; the field that fails, its text
	@Test
	public void loginChecksStopAtFirstFailure() {
		// Split with limit -1 keeps empty trailing fields; the sixth value is the expected focus
		// and the seventh the expected text id.
		String[] cases = {"Jabber,,,,,2,117", "IndiaChat,,,,,2,118", "Jabber,bob,,,,2,119",
			"IndiaChat,bob@other.example,,,,2,120", "Google Talk,b b,,,,2,121", "jSmart Account,b b,,,,2,260",
			"IndiaChat,bob,,,,3,122", "Google Talk,bob,abc,,,3,123", "Create New IndiaChat Account,bob,secret,other,,4,124",
			"Create New IndiaChat Account,bob@chat.example,secret,secret,,5,125", "Jabber,bob@jabber.example,secret,,+999 1,4,126"};
		for (int c = 0; c < cases.length; c++) {
			String[] v = cases[c].split(",", -1);
			((ChoiceItem) form.items.elementAt(1)).select(v[0]);
			form.handleCommand(245);
			// The phone is the last item; with five items it is also item 4, so the confirmation
			// text typed there is overwritten.
			int phone = form.items.size() - 1;
			type(form, 2, v[1]);
			type(form, 3, v[2]);
			type(form, 4, v[3]);
			type(form, phone, v[4]);
			form.handleCommand(252);
			assertEquals(cases[c], Integer.parseInt(v[5]), form.getFocusIndex());
			assertEquals(cases[c], Strings.get(Integer.parseInt(v[6])), field(form.getFocusIndex()).message);
		}
		assertEquals("", AppSettings.login);
	}
	
	@Test
	public void phoneShowsItsCountry() {
		// The message comes from the +91 prefix; "+999" matches no code.
		type(form, 4, "+91 98765 43210");
		assertEquals("Country (+91) India", field(4).message);
		type(form, 4, "+999");
		assertEquals("Unknown country code", field(4).message);
	}
	
	@Test
	public void saveGoesBackWithoutReconnecting() {
		AppSettings.login = "bob";
		AppSettings.sessionId = "s1";
		AccountForm over = new AccountForm(AppContext.instance, "", true);
		over.show(form);
		type(over, 3, "secret");
		type(over, 4, "+91 98765 43210");
		over.handleCommand(254);
		assertSame(form, screen());
		// The stored phone is normalized and the session id is unchanged.
		assertEquals("+919876543210", AppSettings.phone);
		assertEquals("s1", AppSettings.sessionId);
	}
	
	@Test
	public void savedAccountFillsFormAgain() {
		AppSettings.login = "bob";
		AppSettings.phone = "+919876543210";
		AppSettings.save();
		AppSettings.login = AppSettings.phone = "";
		AppSettings.load();
		form = new AccountForm(AppContext.instance, "", false);
		assertEquals("bob", field(2).getString());
		assertEquals("Country (+91) India", field(4).message);
	}
	
	@Test
	public void aboutShowsPlatformAndMemoryAndCloses() {
		// KEY_NUM5 is a shortcut that opens the About form.
		form.keyPressed(Canvas.KEY_NUM5);
		AboutForm about = (AboutForm) screen();
		String stats = ((TextItem) about.items.elementAt(1)).getText();
		assertTrue(stats.indexOf("MicroEmulator") != -1 && stats.indexOf("Total memory: ") != -1);
		// Runs the first soft key found on the About form, which must bring the account form back.
		about.commandAction((Command) about.commands.keys().nextElement(), about);
		assertSame(form, screen());
	}
	
	// Server set on the Connection screen, a +7 number, then log out
	@Test(timeout = 9000)
	public void loginReachesServerAndKeepsSessionId() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		form.keyPressed(Canvas.KEY_NUM2);
		ConnectForm connect = (ConnectForm) screen();
		type(connect, 0, "localhost:" + server.getLocalPort());
		connect.handleCommand(1);
		assertSame(form, screen());
		AppSettings.sessionId = "old";
		type(form, 2, "bob");
		type(form, 3, "secret");
		type(form, 4, "+7 912 345 67 89");
		form.handleCommand(252);
		
		Socket socket = server.accept();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// Session's five strings arrive in order; the phone arrives normalized and the session id
		// empty, not "old".
		for (String sent : new String[] {"IndiaChat", "bob", "secret", "+79123456789", ""})
			assertEquals(sent, in.readUTF());
		new DataOutputStream(socket.getOutputStream()).writeUTF("s42");
		// Waits up to five seconds for the background thread to store the answer.
		for (int i = 0; i < 50 && !AppSettings.sessionId.equals("s42"); i++)
			Thread.sleep(100);
		AppSettings.load();
		assertEquals("s42", AppSettings.sessionId);
		// Expects Russian texts to be loaded after the +7 login.
		assertEquals("Учётная запись", Strings.get(112));
		
		form.handleCommand(244);
		// Command 244 closes the connection, so the server side reads end of stream.
		assertEquals(-1, in.read());
		server.close();
	}
}
