import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.script.ScriptEngine;

public class AdvancedUAV extends ScriptEngine
{
    private int address = -1;
    public int loop() {
        if(MemoryHack.readMemory(address + 12, 4).getInt(0) != 1) {
            MemoryHack.writeMemory(address + 12, 1, 4);
        }
        MemoryHack.writeMemory(9434660, 1, 4);
        return 5;
    }

    @Override
    public boolean onStart() {

        address = MemoryHack.readMemory(29529444, 4).getInt(0);
        MemoryHack.writeMemory(address + 12, 1, 4);
        return true;
    }
}
