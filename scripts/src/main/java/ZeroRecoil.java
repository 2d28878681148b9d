import java.awt.Graphics;

import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.handlers.PaintListener;
import net.mw3.etewt3.script.ScriptEngine;

public class ZeroRecoil extends ScriptEngine implements PaintListener {
    @Override
    public int loop() {
        MemoryHack.writeMemory(17185792, new int[3], 12);
        return 5;
    }

    @Override
    public boolean onStart() {
        return true;
    }

    int counter = 0;

    @Override
    public void onRepaint(Graphics g) {
    }
}
