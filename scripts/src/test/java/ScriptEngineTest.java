import static org.junit.jupiter.api.Assertions.*;

import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.script.Scriptable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScriptEngineTest {
    @BeforeEach
    void newGame() throws Exception {
        TestScript.newGame();
    }

    @Test
    void onStartFalseMeansNoLoop() {
        TestScript script = new TestScript();
        script.start = false;
        script.run();
        assertEquals(0, script.loops);
        assertFalse(script.isActive);
    }

    @Test
    void minusOneOrAThrowEndsTheScript() {
        TestScript script = new TestScript();
        script.result = -1;
        script.run();
        assertEquals(1, script.loops);
        assertTrue(script.finished);

        script = new TestScript();
        script.fail = true;
        script.run();
        assertEquals(1, script.loops);
        assertFalse(script.isActive);
    }

    @Test
    void loopWaitsWhilePausedOrOutsideAMatchAndStopsWhenInactive() throws Exception {
        TestScript script = new TestScript();
        script.isPaused = true;
        Thread thread = new Thread(script);
        thread.start();
        Thread.sleep(300);
        MemoryHack.writeMemory(Scriptable.IN_MATCH, 0, 4);
        script.isPaused = false;
        Thread.sleep(1500);
        assertEquals(0, script.loops);

        MemoryHack.writeMemory(Scriptable.IN_MATCH, 1, 4);
        assertTrue(TestScript.await(() -> script.loops > 0));
        script.isActive = false;
        thread.join(1000);
        assertFalse(thread.isAlive());
    }
}
