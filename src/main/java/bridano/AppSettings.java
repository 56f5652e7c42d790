/*
 * Process-wide settings kept in static fields and stored as one record of seven UTF strings in the
 * "settings" record store. load fills the fields and save writes them back, so both must keep the
 * same field order. Session and the tests read and write these fields directly.
 */
package bridano;

import java.io.*;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

final class AppSettings {
	static String login = "";
	static String password = "";
	static String phone = "";
	static String account = "";
	static String language = "";
	static boolean autoLanguage = true;
	static String sessionId = "";
	static int fontSize = Font.SIZE_MEDIUM;
	
	// The chat server, host:port
	static String server = "chat.example:5222";
	
	static void load() {
		try {
			// Opening with true creates the store when absent, so the first load finds no records
			// and keeps the defaults.
			RecordStore store = RecordStore.openRecordStore("settings", true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				login = in.readUTF();
				password = in.readUTF();
				phone = in.readUTF();
				account = in.readUTF();
				language = in.readUTF();
				sessionId = in.readUTF();
				server = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
	
	static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(login);
			out.writeUTF(password);
			out.writeUTF(phone);
			out.writeUTF(account);
			out.writeUTF(language);
			out.writeUTF(sessionId);
			out.writeUTF(server);
			
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("settings", true);
			// The first record added gets id 1, which later saves overwrite.
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
