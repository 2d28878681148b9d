import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import net.mw3.etewt3.handlers.MWPlayer;
import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.plugin.NonPluginClass;
import net.mw3.etewt3.script.ScriptEngine;
import net.mw3.etewt3.script.Scriptable;

/**
 * A script for the tests of ScriptEngine, which the loader skips, and the game's memory that
 * the tests lay out in the stand-in's file.
 */
public class TestScript extends ScriptEngine implements NonPluginClass {
    static final int VIEW_ANGLES = 17185944;

    boolean start = true, fail = false;
    int result = 10;
    volatile int loops = 0;
    boolean finished = false;

    @Override
    public boolean onStart() {
        return start;
    }

    @Override
    public int loop() throws Exception {
        loops++;
        if (fail) throw new Exception("failed on purpose");
        return result;
    }

    @Override
    protected void onFinish() {
        finished = true;
    }

    /** A match on an 800 x 600 screen; the local player 0, of team 1, at the origin, looking along x. */
    static void newGame() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(System.getenv("GAME_MEMORY"), "rw")) {
            file.setLength(0);
            file.setLength(32 << 20);
        }
        MemoryHack.writeMemory(Scriptable.IN_MATCH, 1, 4);
        MemoryHack.writeMemory(9872952, new int[]{800, 600}, 8);
        MemoryHack.writeMemory(9872960, new float[]{1, 1}, 8);
        MemoryHack.writeMemory(9872980, new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 36);
        player(0, 1, 0, 0, 0);
    }

    /** A valid player, at x, y in metres. */
    static void player(int index, int team, double x, double y, int flags) {
        int entity = MWPlayer.ENTITIES + index * MWPlayer.ENTITY_SIZE;
        MemoryHack.writeMemory(entity + MWPlayer.LOCATION, new float[]{(float) (x / MWPlayer.METRES_PER_UNIT), (float) (y / MWPlayer.METRES_PER_UNIT), 0}, 12);
        MemoryHack.writeMemory(entity + MWPlayer.FLAGS, flags, 4);
        MemoryHack.writeMemory(entity + MWPlayer.TEAM, team, 4);
        MemoryHack.writeMemory(entity + MWPlayer.VALID, 1, 4);
    }

    static float[] viewAngles() {
        return MemoryHack.readMemory(VIEW_ANGLES, 8).getFloatArray(0, 2);
    }

    /** Waits up to five seconds for the condition. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        return condition.getAsBoolean();
    }
}
