package net.mw3.etewt3.handlers;

import com.sun.jna.platform.win32.WinDef.DWORD;
import com.sun.jna.platform.win32.WinUser.INPUT;

/**
 * Hands input events to the game through user32's SendInput.
 */
public class GameInput {
	/** The ordinal is the INPUT type: INPUT_MOUSE is 0. */
	public enum InputType {
		Mouse
	}

	public static void setEvent(InputType type, int flags) {
		INPUT input = new INPUT();
		input.type = new DWORD(type.ordinal());
		input.input.setType("mi");
		input.input.mi.dwFlags = new DWORD(flags);
		WindowHandler.user32.SendInput(new DWORD(1), new INPUT[] { input }, input.size());
	}
}
