/*
 * Shows the account setup screen, where the user picks an account type and enters a login,
 * password, confirmation and phone, then validates them and stores them in AppSettings. The
 * current values are kept in private string fields so that layoutItems can refill the items. When
 * the account type changes, command 245 copies the items into those fields through readFields,
 * removes every item and lays them out again. Commands 252 and 254 check fields in a fixed order
 * and stop at the first failure, which gets a red message and focus. Once all checks pass, 252
 * starts a new session, while 254 saves and goes back.
 */
package bridano;

import javax.microedition.lcdui.*;

final class AccountForm extends BaseForm {
	public AccountForm(AppContext context, String annotation, boolean allowAbort) {
		super(context);
		
		// Title
		setTitle(Strings.get(112));
		
		// Commands
		if (allowAbort && AppSettings.login.length() != 0) {
			// When aborting is allowed and a login is already stored, the form offers 253 to go
			// back and 254 to save and return, instead of the first-run commands.
			addCommand(253, 4, 3);
			addCommand(254, 6, 1);
		} else {
			// First-run commands are 252, which saves and starts a new session, and 255, which
			// exits. The number-key shortcuts are added only in this case.
			addCommand(252, 109, 2);
			addCommand(255, 43, 1);
			
			// Shortcuts on the number keys '2', '5' and '9'
			CommandMapper.addShortcut(247, 110, false, Canvas.KEY_NUM2);
			CommandMapper.addShortcut(246, 9, false, Canvas.KEY_NUM5);
			CommandMapper.addShortcut(249, 45, false, Canvas.KEY_NUM9);
		}
			
		this.annotation = annotation;
		this.login = AppSettings.login;
		this.password = AppSettings.password;
		this.phone = TextUtils.formatPhone(AppSettings.phone);
		// An empty stored account type defaults to the new-account option.
		this.account = (AppSettings.account.length() == 0) ? "Create New IndiaChat Account" : AppSettings.account;
		
		annotationField = new TextItem(this, "", getContentWidth(), 1);
		annotationField.setColor(0xff0000);
		
		accountField = new ChoiceItem(this, Strings.get(113));
		accountField.addOption("jSmart Account", Styles.get(32));
		accountField.addOption("Google Talk", Styles.get(32));
		accountField.addOption("Jabber", Styles.get(32));
		accountField.addOption("IndiaChat", Styles.get(32));
		// These labels are also the account type values that layoutItems, isValidAccount and
		// handleCommand compare as strings, so renaming one means changing every such comparison.
		accountField.addOption("Create New IndiaChat Account", Styles.get(32));	
		// Changing the account type rebuilds the form
		accountField.setChangeCommand(12, 245);
		accountField.select((AppSettings.account.length() == 0) ? "Create New IndiaChat Account" : AppSettings.account);
		
		loginField = new InputField(this, Strings.get(39), "", TextField.URL);
		
		passwordField = new InputField(this, Strings.get(114), "", TextField.PASSWORD);
		confirmField = new InputField(this, Strings.get(115), "", TextField.PASSWORD);
		phoneField = new InputField(this, Strings.get(116), "", TextField.PHONENUMBER);
		// Changing the phone number shows its country
		phoneField.setChangeCommand(12, 251);
		
		layoutItems();
	}
	
	// Layout items
	private void layoutItems() {
		// Items are added in a fixed order: annotation 0, account 1, login 2, password 3,
		// confirmation 4 only for a new account, then phone at 4 or 5. The focusItem indices in
		// handleCommand depend on this order.
		annotationField.setText(annotation);
		addItem(annotationField);
		
		accountField.select(account);
		addItem(accountField);

		loginField.setText(login);
		// The login hint follows the account type; an unmatched type keeps whatever hint was set
		// before.
		if (account.equals("Google Talk"))
			loginField.setHint(Strings.get(127));
		else if (account.equals("jSmart Account"))
			loginField.setHint(Strings.get(39));
		else if (account.equals("Jabber"))
			loginField.setHint(Strings.get(106));
		else if (account.equals("IndiaChat") || account.equals("Create New IndiaChat Account"))
			loginField.setHint(Strings.get(128));
									
		passwordField.setText(password);
		confirmField.setText(password);
		phoneField.setText(phone);
		
		// When a phone number is already present, command 251 runs at once to show its country
		// under the field.
		if (!phone.equals(""))
			handleCommand(251);
		
		// Add items
		addItem(loginField);
		addItem(passwordField);
		
		// Add confirmation field
		if (account.equals("Create New IndiaChat Account"))
			addItem(confirmField);
			
		// Add phone field
		addItem(phoneField);
	}
	
	// Read fields
	private void readFields() {
		// Annotation
		annotation = annotationField.getText();
		
		// Get account type
		account = accountField.getSelected();
		
		// Get user name, password and phone number
		login = loginField.getString();
		password = passwordField.getString();
		phone = phoneField.getString();
	}

	// Validate account
	private boolean isValidAccount() {
		// Domain
		String domain = "";
		
		int atPos = loginField.getString().indexOf("@");
		
		// Separate domain and user IDs
		String userId;
		
		if (atPos != -1) {
			userId = loginField.getString().substring(0, atPos);
			domain = loginField.getString().substring(atPos + 1);
		} else {
			userId = loginField.getString();
		}
		
		// IndiaChat
		if (domain.length() > 0) {
			// For either IndiaChat type, an explicit domain other than chat.example fails at once.
			if (!domain.equals("chat.example")) {
				if (accountField.getSelected().equals("IndiaChat") || accountField.getSelected().equals("Create New IndiaChat Account")) {
					return false;
				}
			}
		}
		
		// A bare user id gets its type's default domain. Jabber gets none, so the string checked
		// ends in a bare '@'.
		if ((domain.length() == 0) && accountField.getSelected().equals("Google Talk"))
			domain = "gmail.com";
		else if ((domain.length() == 0) && (accountField.getSelected().equals("IndiaChat") || accountField.getSelected().equals("Create New IndiaChat Account")))
			domain = "chat.example";
		else if ((domain.length() == 0) && accountField.getSelected().equals("jSmart Account"))
			domain = "jsmart.web.id";
		
		return TextUtils.isValidJid(userId + "@" + domain);
	}
	
	// Handle commands
	public final void handleCommand(int id) {
		if (id == 255) {
			exit(true, 0);
		} else if (id == 242) {
			close();
		} else if (id == 247) {
			connectForm = new ConnectForm(getContext());
			connectForm.show(this);
		} else if (id == 246) {
			// Garbage collection runs just before the about screen reads and reports free memory.
			System.gc();
			
			// The about screen's command reports 242 back to this form, which handles it by
			// calling close().
			aboutForm = new AboutForm(getContext(), this, 242);
			aboutForm.show(this);
		} else if ((id == 252) || (id == 254)) {
			// Old messages are cleared so that only the first failure of this pass is shown.
			loginField.setMessage("");
			passwordField.setMessage("");
			confirmField.setMessage("");
			
			// The checks run top to bottom and only the first matching branch acts. An empty login
			// gets a separate message for Jabber than for the other types.
			if (accountField.getSelected().equals("Jabber") && loginField.getString().length() == 0) {
				loginField.setMessage(Strings.get(117));
				loginField.setMessageColor(0xff0000);
				
				focusItem(2);
			} else if (loginField.getString().length() == 0) {
				loginField.setMessage(Strings.get(118));
				loginField.setMessageColor(0xff0000);
				
				focusItem(2);
			} else if (accountField.getSelected().equals("Jabber") && !isValidAccount()) {
				loginField.setMessage(Strings.get(119));
				loginField.setMessageColor(0xff0000);
				
				focusItem(2);
			} else if ((accountField.getSelected().equals("IndiaChat") || accountField.getSelected().equals("Create New IndiaChat Account")) && !isValidAccount()) {
				loginField.setMessage(Strings.get(120));
				loginField.setMessageColor(0xff0000);
				
				focusItem(2);
			} else if (accountField.getSelected().equals("Google Talk") && !isValidAccount()) {
				loginField.setMessage(Strings.get(121));
				loginField.setMessageColor(0xff0000);
				
				focusItem(2);
			} else if (accountField.getSelected().equals("jSmart Account") && !isValidAccount()) {
				loginField.setMessage(Strings.get(260));
				loginField.setMessageColor(0xff0000);
				
				focusItem(2);
			} else if (passwordField.getString().length() == 0) {
				passwordField.setMessage(Strings.get(122));
				passwordField.setMessageColor(0xff0000);
				
				focusItem(3);
			} else if (!TextUtils.isValidPassword(passwordField.getString())) {
				passwordField.setMessage(Strings.get(123));
				passwordField.setMessageColor(0xff0000);
				
				focusItem(3);
			} else if (accountField.getSelected().equals("Create New IndiaChat Account") && !(passwordField.getString().equals(confirmField.getString()))) {
				confirmField.setMessage(Strings.get(124));
				confirmField.setMessageColor(0xff0000);
				
				focusItem(4);
			} else if ((phoneField.getString().length() == 0) || (PhoneParser.getCountryCode(TextUtils.normalizePhone(phoneField.getString())).length() == 0)) {
				if (phoneField.getString().length() == 0) {
					phoneField.setMessage(Strings.get(125));
					phoneField.setMessageColor(0xff0000);
				} else {
					phoneField.setMessage(Strings.get(126));
					phoneField.setMessageColor(0xff0000);
				}
				
				// The phone item is at index 5 when the confirmation field is shown, otherwise at
				// 4.
				focusItem(accountField.getSelected().equals("Create New IndiaChat Account") ? 5 : 4);
			} else {
				// The annotation is cleared before readFields, so the stored annotation becomes
				// empty after a successful save.
				annotationField.setText("");
				readFields();
				
				// Save settings
				AppSettings.login = login;
				AppSettings.password = password;
				AppSettings.account = account;
				// The phone is stored normalized, while the constructor shows it formatted.
				AppSettings.phone = TextUtils.normalizePhone(phone);
				
				// Set language
				if (AppSettings.autoLanguage && PhoneParser.getCountryCode(AppSettings.phone).equals("+7")) {
					AppSettings.language = "ru";
					Strings.setLanguage("ru");
				}
				
				// resetSession also saves settings, so both branches persist the new values.
				if (id == 252) {
					resetSession();
				} else {
					AppSettings.save();
					goBack();
				}
			}
		} else if (id == 253) {
			goBack();
		} else if (id == 249) {
			SystemInfo.open();
		} else if (id == 251) {
			// An empty phone field leaves any existing message as it is.
			if (phoneField.getString().length() > 0) {
				String code = PhoneParser.getCountryCode(TextUtils.normalizePhone(phoneField.getString()));
				// A recognized code gets color 0 with the country text; an unknown code gets the
				// red error instead.
				int color = 0;
				
				if (code.length() > 0) {
					String country = PhoneParser.getCountryName(code);
					
					phoneField.setMessage(Strings.get(27) + " (" + code + ") " + country);
				} else {
					phoneField.setMessage(Strings.get(126));
					color = 0xff0000;
				}
				
				phoneField.setMessageColor(color);
			}
		} else if (id == 245) {
			readFields();
			
			// The focus index is taken before the rebuild and restored only if it is still in
			// range, because the confirmation field may have been added or removed.
			int index = getFocusIndex();
			
			removeAllItems();
			layoutItems();
			
			if (index >= 0 && index < ListModel.size())
				focusItem(index);
		} else if (id == 244) {
			logout();
			
			close();
		} else {
			super.handleCommand(id);
		}
	}
	
	// Apply the font setting to the fields
	public final void applySettings() {
		// All five fields take the font, including the confirmation field even when it is not laid
		// out.
		accountField.setFont(TextUtils.getFont(AppSettings.fontSize));
		loginField.setFont(TextUtils.getFont(AppSettings.fontSize));
		passwordField.setFont(TextUtils.getFont(AppSettings.fontSize));
		confirmField.setFont(TextUtils.getFont(AppSettings.fontSize));
		phoneField.setFont(TextUtils.getFont(AppSettings.fontSize));
		
		// Call base class
		super.applySettings();
	}
	
	public final void onReturn() {
		// If a screen opened from here returns result 253, this form goes back as well.
		int id = ScreenStack.getResult(3);
		
		if (id == 253)
			goBack();
	}
	
	// Log out
	private static void logout() {
		Session.instance.disconnect();
	}
	
	// Reset session
	private static void resetSession() {
		// The session id is cleared and saved before Session.connect runs, so the connection
		// starts without the old id.
		AppSettings.sessionId = "";
		AppSettings.save();
		
		Session.connect();
	}
	
	// Annotation
	private TextItem annotationField;
	/**
	 * The annotation, account, login, password and phone strings hold the form's values between
	 * rebuilds; layoutItems reads them and readFields writes them.
	 */
	private String annotation;
	
	// Account type
	private ChoiceItem accountField;
	
	// Account
	String account;
	
	// Login field
	private InputField loginField;
	
	// Password field
	private InputField passwordField;
	
	// Confirmation
	private InputField confirmField;
	
	// Phone field
	private InputField phoneField;
	
	// Account name
	private String login;
	
	// Password
	private String password;
	
	// Phone number
	private String phone;

	// Screens
	private ConnectForm connectForm;
	/**
	 * These fields hold the last connect and about screens opened from this form.
	 */
	private AboutForm aboutForm;
}
