package bridano;

final class ScreenStack {
	// The soft key command that the top screen ran last
	static int result = -1;
	
	static int getResult(int none) {
		// -1 means no soft key has run yet, and none is returned then.
		return (result == -1) ? none : result;
	}
}
