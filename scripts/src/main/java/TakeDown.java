import com.sun.jna.Memory;

import net.mw3.etewt3.handlers.MWPlayer;
import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.script.ScriptEngine;
import net.mw3.etewt3.utils.Vector;

public class TakeDown extends ScriptEngine {
    private int index = 0;

    @Override
    public int loop() throws Exception {
        for(int index = 0; index < 2048; index++){
            if(getType(index) == 12 || getType(index) == 13 )
                this.index = index;
        }
        return 200;
    }

    public int getType(int index){
        return MemoryHack.readMemory(MWPlayer.ENTITIES + index * MWPlayer.ENTITY_SIZE + 212, 4).getInt(0);
    }

    public float[] getRawLocation(int index) {
        Memory location = MemoryHack.readMemory(MWPlayer.ENTITIES + index * MWPlayer.ENTITY_SIZE + MWPlayer.LOCATION, 14);
        return new float[]{
                location.getFloat(0),
                location.getFloat(4),
                location.getFloat(8)
        };
    }

    public float[] getAnglesTo(){
        Memory viewAxisBuffer = MemoryHack.readMemory(9872980, 36);
        float[][] viewAxis = new float[3][3];
        int index = 0;
        for (int i = 0; i < 3; i++) {
            viewAxis[i][0] = viewAxisBuffer.getFloat(index++ * 4);
            viewAxis[i][1] = viewAxisBuffer.getFloat(index++ * 4);
            viewAxis[i][2] = viewAxisBuffer.getFloat(index++ * 4);
        }

        float[] vector = Vector.vectorSubtract(getRawLocation(this.index), getLocalPlayer().getRawLocation());
        vector = Vector.normalize(vector);
        return new float[]{
                Vector.toDegree((float) Math.asin(Vector.dotProduct(viewAxis[1], vector))),
                Vector.toDegree((float) -Math.asin(Vector.dotProduct(viewAxis[2], vector)))
        };
    }

    public boolean aimAt() {
        MWPlayer local = getLocalPlayer();
        if (local == null) {
            return false;
        }
        Memory angleBuffer = MemoryHack.readMemory(17185944, 8);
        float[] angles = getAnglesTo();
        angles[0] = angles[0] + angleBuffer.getFloat(4);
        angles[1] = angles[1] + angleBuffer.getFloat(0);
        MemoryHack.writeMemory(17185944, new float[]{angles[1], angles[0]}, 8);
        return true;
    }

    @Override
    public boolean onStart() {
        return true;
    }
}
