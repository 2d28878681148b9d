package net.mw3.etewt3.handlers;

import java.awt.Graphics;

/**
 * A script that draws on the overlay over the game window.
 */
public interface PaintListener {
	void onRepaint(Graphics g);
}
