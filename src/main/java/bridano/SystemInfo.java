/*
 * Gives the platform name and heap figures from the runtime, and asks the platform to open the
 * About screen's site; a refused request is ignored.
 */
package bridano;

import javax.microedition.io.ConnectionNotFoundException;

final class SystemInfo {
	static String getPlatform() {
		return System.getProperty("microedition.platform");
	}
	
	static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}
	
	static long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}
	
	// The About screen's site
	static void open() {
		try {
			AppContext.instance.platformRequest("http://www.app.example/");
		} catch (ConnectionNotFoundException e) {
		}
	}
}
