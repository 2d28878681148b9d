package net.mw3.etewt3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.Timer;

import net.mw3.etewt3.handlers.PaintListener;
import net.mw3.etewt3.handlers.WindowHandler;
import net.mw3.etewt3.plugin.NonPluginClass;
import net.mw3.etewt3.plugin.PermissionUCL;
import net.mw3.etewt3.script.ScriptEngine;

/**
 * Loads the scripts from a class folder, runs them on typed commands and paints the overlay.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		if ( WindowHandler.getGameWindow() == null ) {
			System.out.println("The game window was not found.");
			return;
		}
		List<ScriptEngine> scripts = load(new File(args[0]));
		for ( ScriptEngine script : scripts ) {
			System.out.println(script.ID + " " + script.getClass().getSimpleName());
		}
		overlay(scripts).setVisible(true);
		command(scripts, new BufferedReader(new InputStreamReader(System.in)), System.out);
		System.exit(0);
	}

	/**
	 * Creates each concrete ScriptEngine in the folder and its subfolders, but for those that
	 * implement NonPluginClass; its ID is its index in the collection.
	 */
	public static List<ScriptEngine> load(File folder) throws Exception {
		PermissionUCL loader = new PermissionUCL(new URL[] { folder.toURI().toURL() }, Main.class.getClassLoader());
		List<Path> files;
		try ( Stream<Path> walk = Files.walk(folder.toPath()) ) {
			files = walk.filter(file -> file.toString().endsWith(".class")).sorted().collect(Collectors.toList());
		}
		List<ScriptEngine> scripts = new ArrayList<>();
		for ( Path file : files ) {
			String name = folder.toPath().relativize(file).toString();
			Class<?> c = loader.loadClass(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
			if ( NonPluginClass.class.isAssignableFrom(c) || !ScriptEngine.class.isAssignableFrom(c)
					|| Modifier.isAbstract(c.getModifiers()) ) continue;
			ScriptEngine script = (ScriptEngine) c.getDeclaredConstructor().newInstance();
			script.ID = scripts.size();
			scripts.add(script);
		}
		return scripts;
	}

	/**
	 * Runs the commands start, pause, resume and stop NAME until quit or the end of input, then
	 * stops every running script.
	 */
	public static void command(List<ScriptEngine> scripts, BufferedReader in, PrintStream out) throws Exception {
		Map<ScriptEngine, Thread> threads = new HashMap<>();
		for ( String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			String[] words = line.trim().split("\\s+");
			ScriptEngine script = null;
			for ( ScriptEngine each : scripts ) {
				if ( words.length == 2 && each.getClass().getSimpleName().equals(words[1]) ) script = each;
			}
			switch ( script == null ? "" : words[0] ) {
			case "start":
				Thread thread = new Thread(script, words[1]);
				threads.put(script, thread);
				thread.start();
				break;
			case "pause":
				script.isPaused = true;
				break;
			case "resume":
				script.isPaused = false;
				break;
			case "stop":
				script.isActive = false;
				break;
			default:
				out.println("Unknown script or command: " + line);
			}
		}
		// A script that has just started sets isActive itself, so it is cleared until the script ends.
		for ( Map.Entry<ScriptEngine, Thread> running : threads.entrySet() ) {
			while ( running.getValue().isAlive() ) {
				running.getKey().isActive = false;
				running.getValue().join(100);
			}
		}
	}

	/**
	 * An undecorated, transparent, always-on-top window over the screen, on which each running,
	 * unpaused PaintListener draws a few times a second.
	 */
	public static JWindow overlay(List<ScriptEngine> scripts) {
		JWindow window = new JWindow();
		window.setAlwaysOnTop(true);
		window.setBackground(new Color(0, 0, 0, 0));
		window.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		window.setContentPane(new JComponent() {
			@Override
			protected void paintComponent(Graphics g) {
				for ( ScriptEngine script : scripts ) {
					if ( script.isActive && !script.isPaused && script instanceof PaintListener ) {
						((PaintListener) script).onRepaint(g);
					}
				}
			}
		});
		new Timer(200, event -> window.repaint()).start();
		return window;
	}
}
