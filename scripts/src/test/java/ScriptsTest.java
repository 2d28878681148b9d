import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.jna.Library;
import com.sun.jna.Native;

import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.handlers.MWPlayer;
import net.mw3.etewt3.script.Scriptable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScriptsTest {
    interface LibC extends Library {
        LibC INSTANCE = Native.load("c", LibC.class);
        int open(String path, int flags, int mode);
        int dup(int fd);
        int dup2(int from, int to);
    }

    @BeforeEach
    void newGame() throws Exception {
        TestScript.newGame();
    }

    @Test
    void advancedUAVSetsTheRadarFlags() {
        MemoryHack.writeMemory(29529444, 20000000, 4);
        AdvancedUAV uav = new AdvancedUAV();
        assertTrue(uav.onStart());
        assertEquals(1, MemoryHack.readMemory(20000012, 4).getInt(0));
        MemoryHack.writeMemory(20000012, 0, 4);
        assertEquals(5, uav.loop());
        assertEquals(1, MemoryHack.readMemory(20000012, 4).getInt(0));
        assertEquals(1, MemoryHack.readMemory(9434660, 4).getInt(0));
    }

    @Test
    void zeroRecoilZeroesTheRecoil() {
        MemoryHack.writeMemory(17185792, new int[]{7, 8, 9}, 12);
        new ZeroRecoil().loop();
        assertArrayEquals(new int[3], MemoryHack.readMemory(17185792, 12).getIntArray(0, 3));
    }

    static boolean drawn(BufferedImage image, int x, int y, Color color) {
        for (int i = x; i < x + 30; i++)
            for (int j = y - 12; j <= y; j++)
                if (image.getRGB(i, j) == color.getRGB()) return true;
        return false;
    }

    @Test
    void espDrawsTheEnemies() {
        TestScript.player(1, 2, 25, 0, 0);
        TestScript.player(2, 2, 12, 6, 0);
        TestScript.player(3, 1, 12, -6, 0);
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        new ESP().onRepaint(image.getGraphics());
        assertTrue(drawn(image, 400, 300, Color.RED));
        assertTrue(drawn(image, 200, 300, Color.GREEN));
        assertFalse(drawn(image, 600, 300, Color.GREEN));

        MemoryHack.writeMemory(Scriptable.FREE_FOR_ALL, 1, 4);
        new ESP().onRepaint(image.getGraphics());
        assertTrue(drawn(image, 600, 300, Color.GREEN));
    }

    @Test
    void aimbotAimsWhileItsKeysAreHeld() throws Exception {
        Robot robot = new Robot();
        Aimbot aimbot = new Aimbot();
        robot.keyPress(KeyEvent.VK_H);
        robot.waitForIdle();
        aimbot.loop();
        robot.keyRelease(KeyEvent.VK_H);
        assertArrayEquals(new float[]{100, 100}, TestScript.viewAngles());

        MemoryHack.writeMemory(TestScript.VIEW_ANGLES, new float[]{0, 0}, 8);
        TestScript.player(1, 2, 150, 0, 0);
        TestScript.player(2, 2, 30, 3, 0);
        Path events = Files.createTempFile("events", ".txt");
        int stderr = LibC.INSTANCE.dup(2);
        LibC.INSTANCE.dup2(LibC.INSTANCE.open(events.toString(), 1, 0), 2);
        robot.keyPress(KeyEvent.VK_F);
        robot.waitForIdle();
        try {
            aimbot.loop();
        } finally {
            robot.keyRelease(KeyEvent.VK_F);
            LibC.INSTANCE.dup2(stderr, 2);
        }
        assertTrue(TestScript.viewAngles()[1] > 0);
        assertTrue(Files.readString(events).contains("SendInput type 0 flags 0x10"));
    }

    @Test
    void autoKnifeAimsAtAPlayerWithinReach() throws Exception {
        TestScript.player(1, 2, 2, 1, 0);
        TestScript.player(2, 1, 1, -1, 0);
        assertEquals(10, new AutoKnife().loop());
        assertTrue(TestScript.viewAngles()[1] > 0);

        MemoryHack.writeMemory(TestScript.VIEW_ANGLES, new float[]{0, 0}, 8);
        TestScript.player(1, 2, 1.5, 1, 2);
        assertEquals(100, new AutoKnife().loop());
        assertArrayEquals(new float[2], TestScript.viewAngles());
    }

    @Test
    void takeDownAimsAtTheEntity() throws Exception {
        int entity = MWPlayer.ENTITIES + 300 * MWPlayer.ENTITY_SIZE;
        MemoryHack.writeMemory(entity + 212, 12, 4);
        MemoryHack.writeMemory(entity + MWPlayer.LOCATION, new float[]{100, 100, 0}, 12);
        TakeDown takeDown = new TakeDown();
        takeDown.loop();
        assertTrue(takeDown.aimAt());
        assertArrayEquals(new float[]{0, 45}, TestScript.viewAngles(), 0.01f);
    }
}
