package net.mw3.etewt3.handlers;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import net.mw3.etewt3.script.Scriptable;
import net.mw3.etewt3.utils.Vector;

/**
 * A player: one of the first entities in the game's entity array.
 */
public class MWPlayer {
	public static final int ENTITIES = 10521128, ENTITY_SIZE = 504;
	/** Offsets in an entity. */
	public static final int LOCATION = 20, VIEW_ANGLES = 60, FLAGS = 232, TEAM = 236, VALID = 240, NAME = 244;
	public static final int NAME_LENGTH = 16;
	/** Bits of FLAGS. */
	public static final int CROUCHED = 1, PRONE = 2, ZOOMED = 4;
	/** The game's unit is the inch. */
	public static final double METRES_PER_UNIT = 0.0254;

	public final int index;

	public MWPlayer(int index) {
		this.index = index;
	}

	private Memory read(int offset, int size) {
		return MemoryHack.readMemory(ENTITIES + index * ENTITY_SIZE + offset, size);
	}

	public float[] getRawLocation() {
		Memory location = read(LOCATION, 12);
		return new float[] { location.getFloat(0), location.getFloat(4), location.getFloat(8) };
	}

	/** Metres from the local player. */
	public double getDistance() {
		float[] vector = Vector.vectorSubtract(getRawLocation(), new MWPlayer(Scriptable.localIndex()).getRawLocation());
		return Math.sqrt(Vector.dotProduct(vector, vector)) * METRES_PER_UNIT;
	}

	public boolean isValid() {
		return read(VALID, 4).getInt(0) != 0;
	}

	public int getTeam() {
		return read(TEAM, 4).getInt(0);
	}

	public String getPlayername() {
		return Native.toString(read(NAME, NAME_LENGTH).getByteArray(0, NAME_LENGTH));
	}

	/** Pitch, then yaw. */
	public float[] getViewAngles() {
		Memory angles = read(VIEW_ANGLES, 8);
		return new float[] { angles.getFloat(0), angles.getFloat(4) };
	}

	/** Whether any of the bits is set. */
	private boolean flag(int bits) {
		return (read(FLAGS, 4).getInt(0) & bits) != 0;
	}

	public boolean isProne() {
		return flag(PRONE);
	}

	public boolean isCrouched() {
		return flag(CROUCHED);
	}

	public boolean isStanding() {
		return !flag(PRONE | CROUCHED);
	}

	public boolean isZoomed() {
		return flag(ZOOMED);
	}
}
