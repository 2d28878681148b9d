package net.mw3.etewt3.handlers;

import java.util.HashMap;
import java.util.Map;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;
import com.sun.jna.win32.W32APIOptions;

public class WindowHandler {
	public static final String TITLE = "Call of Duty®: Modern Warfare® 3 Multiplayer";

	/**
	 * The Windows API's options with the C calling convention, the one convention of 64-bit
	 * Windows, which JNA also accepts elsewhere.
	 */
	public static final Map<String, Object> OPTIONS = new HashMap<>(W32APIOptions.DEFAULT_OPTIONS);
	static {
		OPTIONS.put(Library.OPTION_CALLING_CONVENTION, Function.C_CONVENTION);
	}

	public static final User32 user32 = Native.load("user32", User32.class, OPTIONS);

	/** The game's window, or null where the game isn't running. */
	public static HWND getGameWindow() {
		return user32.FindWindow(null, TITLE);
	}
}
