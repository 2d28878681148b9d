package net.mw3.etewt3.handlers;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;

/**
 * Reads and writes the memory of the game's process, the one that owns the game window.
 */
public class MemoryHack {
	private static final Kernel32 kernel32 = Native.load("kernel32", Kernel32.class, WindowHandler.OPTIONS);
	private static WinNT.HANDLE process;

	private static synchronized WinNT.HANDLE process() {
		if (process == null) {
			IntByReference processId = new IntByReference();
			WindowHandler.user32.GetWindowThreadProcessId(WindowHandler.getGameWindow(), processId);
			process = kernel32.OpenProcess(WinNT.PROCESS_VM_READ | WinNT.PROCESS_VM_WRITE
					| WinNT.PROCESS_VM_OPERATION, false, processId.getValue());
		}
		return process;
	}

	public static Memory readMemory(int address, int size) {
		Memory memory = new Memory(size);
		kernel32.ReadProcessMemory(process(), new Pointer(address), memory, size, null);
		return memory;
	}

	public static void writeMemory(int address, int value, int size) {
		Memory memory = new Memory(size);
		memory.setInt(0, value);
		write(address, memory, size);
	}

	public static void writeMemory(int address, float[] values, int size) {
		Memory memory = new Memory(size);
		memory.write(0, values, 0, values.length);
		write(address, memory, size);
	}

	public static void writeMemory(int address, int[] values, int size) {
		Memory memory = new Memory(size);
		memory.write(0, values, 0, values.length);
		write(address, memory, size);
	}

	private static void write(int address, Memory memory, int size) {
		kernel32.WriteProcessMemory(process(), new Pointer(address), memory, size, null);
	}
}
