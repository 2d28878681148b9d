package net.mw3.etewt3.script;

import java.util.EventListener;
import java.util.logging.Level;

public abstract class ScriptEngine extends Scriptable implements EventListener {
	/**
	 * This int is to hold the index of this script in the script
	 * collection. Scripts should not change this; it is set by the
	 * manager of the scripts. It is -1 until set.
	 */
	public int ID = -1;
	
	/**
	 * This variable is to let the implementing classes know if
	 * the script engine is actively running; or has decided to
	 * shut down. If true, it will continue to run loops; if it
	 * becomes false, the loop function will stop.
	 */
	public volatile boolean isActive = false;
	
	/**
	 * While this is true, the engine won't be calling the loop()
	 * method; it waits and checks again.
	 */
	public volatile boolean isPaused = false;
	
	public final void run() {
		log.info("Script started.");
		boolean connected = false;
		try {
			connected = this.onStart();
		} catch ( ThreadDeath ignored ) {
		} catch ( Throwable t ) {
			log.log(Level.SEVERE, "Error starting script: ", t);
		}
		// If onStart() returned false or threw, neither loop() nor onFinish() runs and isActive
		// stays false.
		if ( connected ) {
			isActive = true;
			try {
				while ( true ) {
					// isActive is volatile, so clearing it from another thread stops the loop at
					// its next pass.
					if ( !isActive ) break;
					// Paused or outside a match: loop() is skipped and the state is checked again
					// after one second.
					if ( !isPaused && inMatch() ) {
						// Stays -1 if loop() throws, so an uncaught exception ends the script just
						// as returning -1 does.
						int timeOut = -1;
						try {
							timeOut = loop();
						} catch ( ThreadDeath t ) {
							break;
						} catch ( Throwable t ) {
							log.log(Level.WARNING, "Uncaught exception from script: ", t);
						}
						// -1 ends the script
						if ( timeOut == -1 ) break;
						try {
							sleep(timeOut);
						} catch ( ThreadDeath ignored ) {
							break;
						} catch ( RuntimeException e ) {
							e.printStackTrace();
							break;
						}
					} else {
						try {
							sleep(1000);
						} catch ( ThreadDeath ignored ) {
							break;
						} catch ( RuntimeException e ) {
							e.printStackTrace();
							break;
						}
					}
				}
				try {
					onFinish();
				} catch ( ThreadDeath ignored ) {
				} catch ( RuntimeException e ) {
					e.printStackTrace();
				}
			} catch ( ThreadDeath ignored ) {
				// A ThreadDeath escaping the inner handlers still runs onFinish() before isActive
				// is reset.
				onFinish();
			}
			
			isActive = false;
			log.info("Script stopped.");
		} else {
			log.severe("Failed to start up.");
		}
	}
	
	/**
	 * This will run when a script is starting up. Return false if it is
	 * unable to start.
	 */
	abstract public boolean onStart();
	
	/**
	 * Actual loop of the script.
	 * 
	 * input: none
	 * return: the number of milliseconds to wait before calling again.
	 *         to stop the script from running and force it to enter the
	 *         'finished' (onFinish()) stage, return -1. 
	 */
	abstract public int loop() throws Exception;
	
	/**
	 * This is what will be run when the script has finished, for whatever
	 * reason.
	 */
	protected void onFinish() {}
}
