// Stand-in for the chat service's login server, which cannot be had: prints what Session sends
// and answers a new session id. Run: java stubs/ChatServer.java <port>
import java.io.*;
import java.net.*;

public class ChatServer {
	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
		while (true) {
			try (Socket socket = server.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				for (String field : new String[] {"account", "login", "password", "phone", "session"})
					System.out.println(field + ": " + in.readUTF());
				String id = "s" + System.currentTimeMillis();
				System.out.println("new session: " + id);
				new DataOutputStream(socket.getOutputStream()).writeUTF(id);
			}
		}
	}
}
