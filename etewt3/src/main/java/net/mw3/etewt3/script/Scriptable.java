package net.mw3.etewt3.script;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.mw3.etewt3.handlers.MWPlayer;
import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.utils.Filter;

/**
 * What a script knows of the game, read from its memory.
 */
public abstract class Scriptable implements Runnable {
	public static final int LOCAL_INDEX = 9434640, IN_MATCH = 9434644, FREE_FOR_ALL = 9434648;
	/** Players are the first entities. */
	public static final int MAX_PLAYERS = 18;

	protected final Logger log = Logger.getLogger(getClass().getName());

	/** An interruption ends the wait with a RuntimeException. */
	public void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch ( InterruptedException e ) {
			throw new RuntimeException(e);
		}
	}

	public boolean inMatch() {
		return MemoryHack.readMemory(IN_MATCH, 4).getInt(0) != 0;
	}

	/** A free-for-all match: every other player is an enemy. */
	public boolean allForOne() {
		return MemoryHack.readMemory(FREE_FOR_ALL, 4).getInt(0) != 0;
	}

	public static int localIndex() {
		return MemoryHack.readMemory(LOCAL_INDEX, 4).getInt(0);
	}

	public MWPlayer getLocalPlayer() {
		return new MWPlayer(localIndex());
	}

	public MWPlayer[] getAll(Filter<MWPlayer> filter) {
		List<MWPlayer> players = new ArrayList<>();
		for ( int index = 0; index < MAX_PLAYERS; index++ ) {
			MWPlayer player = new MWPlayer(index);
			if ( filter.accept(player) ) players.add(player);
		}
		return players.toArray(new MWPlayer[0]);
	}

	/** The nearest enemy, or null. */
	public MWPlayer getNearest() {
		MWPlayer nearest = null;
		for ( MWPlayer player : getAll(player -> player.isValid() && player.index != localIndex()
				&& (allForOne() || player.getTeam() != getLocalPlayer().getTeam())) ) {
			if ( nearest == null || player.getDistance() < nearest.getDistance() ) nearest = player;
		}
		return nearest;
	}
}
