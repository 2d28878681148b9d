import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JWindow;

import net.mw3.etewt3.Main;
import net.mw3.etewt3.script.ScriptEngine;

import org.junit.jupiter.api.Test;

class MainTest {
    @Test
    void loadsTheSixScriptsAndRunsOneOnCommands() throws Exception {
        TestScript.newGame();
        TestScript.player(1, 2, 25, 0, 0);
        Path folder = Files.createTempDirectory("scripts");
        try (Stream<Path> classes = Files.list(Path.of("target/classes"))) {
            for (Path file : classes.collect(Collectors.toList())) Files.copy(file, folder.resolve(file.getFileName()));
        }
        Files.copy(Path.of("target/test-classes/TestScript.class"), folder.resolve("TestScript.class"));

        List<ScriptEngine> scripts = Main.load(folder.toFile());
        assertEquals(List.of("AdvancedUAV", "Aimbot", "AutoKnife", "ESP", "TakeDown", "ZeroRecoil"),
                scripts.stream().map(script -> script.getClass().getSimpleName()).collect(Collectors.toList()));
        assertEquals(3, scripts.get(3).ID);

        ScriptEngine esp = scripts.get(3);
        JWindow overlay = Main.overlay(scripts);
        overlay.setVisible(true);
        PipedWriter typed = new PipedWriter();
        BufferedReader in = new BufferedReader(new PipedReader(typed));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread commands = new Thread(() -> {
            try {
                Main.command(scripts, in, new PrintStream(out, true));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        commands.start();

        typed.write("start ESP\n");
        assertTrue(TestScript.await(() -> esp.isActive));
        assertTrue(painted(overlay));
        typed.write("pause ESP\n");
        assertTrue(TestScript.await(() -> esp.isPaused));
        assertFalse(painted(overlay));
        typed.write("resume ESP\nstop Nobody\nstop ESP\n");
        assertTrue(TestScript.await(() -> !esp.isActive));
        assertFalse(esp.isPaused);
        assertEquals("Unknown script or command: stop Nobody\n", out.toString());
        typed.write("start ESP\nquit\n");
        commands.join(5000);
        assertFalse(commands.isAlive());
        assertFalse(esp.isActive);
    }

    static boolean painted(JWindow overlay) {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        overlay.getContentPane().paint(image.getGraphics());
        return ScriptsTest.drawn(image, 400, 300, Color.RED);
    }
}
