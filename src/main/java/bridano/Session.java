/*
 * Logs in over a plain socket on a background thread. It sends the account, login, password, phone
 * and stored session id as UTF strings, then saves the session id the server answers.
 */
package bridano;

import java.io.*;

import javax.microedition.io.*;

final class Session implements Runnable {
	static final Session instance = new Session();
	
	static void connect() {
		new Thread(instance).start();
	}
	
	// Send the account, keep the session id answered
	public void run() {
		// Closes the connection from an earlier run before opening a new one.
		disconnect();
		try {
			connection = (StreamConnection) Connector.open("socket://" + AppSettings.server);
			DataOutputStream out = connection.openDataOutputStream();
			out.writeUTF(AppSettings.account);
			out.writeUTF(AppSettings.login);
			out.writeUTF(AppSettings.password);
			out.writeUTF(AppSettings.phone);
			out.writeUTF(AppSettings.sessionId);
			out.flush();
			
			DataInputStream in = connection.openDataInputStream();
			AppSettings.sessionId = in.readUTF();
			AppSettings.save();
		} catch (IOException e) {
		}
	}
	
	synchronized void disconnect() {
		try {
			if (connection != null)
				connection.close();
		} catch (IOException e) {
		}
		connection = null;
	}
	
	private StreamConnection connection;
}
