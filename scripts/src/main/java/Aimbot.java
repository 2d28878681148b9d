import com.sun.jna.Memory;
import com.sun.jna.platform.win32.Win32VK;

import java.awt.Robot;

import net.mw3.etewt3.handlers.GameInput;
import net.mw3.etewt3.handlers.MWPlayer;
import net.mw3.etewt3.handlers.MemoryHack;
import net.mw3.etewt3.handlers.WindowHandler;
import net.mw3.etewt3.script.ScriptEngine;
import net.mw3.etewt3.utils.Filter;
import net.mw3.etewt3.utils.Vector;

public class Aimbot extends ScriptEngine {
    public static Aimbot instance = null;
    public Aimbot(){
        instance = this;
    }

    @Override
    public int loop() throws Exception {
        if ((WindowHandler.user32.GetAsyncKeyState(Win32VK.VK_H.code)<<16) != 0){
            MemoryHack.writeMemory(17185944, new float[]{100, 100}, 8);
        }
        if ((WindowHandler.user32.GetAsyncKeyState(Win32VK.VK_F.code)<<16) != 0){
            Robot robot = new Robot();
            MWPlayer our = getLocalPlayer();
            MWPlayer targetPlayer = getClosest();
            if (targetPlayer != null) {
                inverseDistance = 1/targetPlayer.getDistance();
                float offset = 4;
                if(!our.isZoomed()){
                    robot.mousePress(4);
                    sleep(200);
                }
                for(int i = 0; i < 75; i++){
                    if (targetPlayer != null && targetPlayer.isValid()) {
                        offset = getVerticalOffset(targetPlayer, our);
                        aimAt(targetPlayer, inverseDistance*offset);
                        GameInput.setEvent(GameInput.InputType.Mouse, 0x00000010);
                        sleep(20);
                        targetPlayer = getClosest();
                    }
                }
                robot.mouseRelease(4);
                return 50;
            }
        }
        return 50;
    }

    private MWPlayer getClosest(){
        MWPlayer[] players = getAll(new Filter<MWPlayer>() {
            @Override
            public boolean accept(MWPlayer player) {
                if (!allForOne() && player.getTeam() != getLocalPlayer().getTeam() && player.isValid() || allForOne() && player.isValid() && player.index != localIndex()) {
                    return true;
                }
                return false;
            }
        });
        MWPlayer targetPlayer = null;
        for(MWPlayer player : players){
            if(player.index != getLocalPlayer().index && player.isValid()) {
                float[] angles = getAnglesTo(player);
                double dist = Math.sqrt((angles[0] * angles[0]) + (angles[1] * angles[1]));
                if (dist < 20) {
                    if (targetPlayer == null && player.getDistance() < 100) {
                        targetPlayer = player;
                    }
                    if (targetPlayer != null && player.getDistance() < targetPlayer.getDistance()) {
                        targetPlayer = player;
                    }
                }
            }
        }
        return targetPlayer;
    }

    private int getVerticalOffset(MWPlayer targetPlayer, MWPlayer our){
        if(targetPlayer.getViewAngles()[0] >= 62 && !targetPlayer.isProne() && !targetPlayer.isCrouched()){
            return (int)(targetPlayer.getViewAngles()[0] - our.getViewAngles()[0]) - 62;
        }else
        if(targetPlayer.getViewAngles()[0] >= 28 && targetPlayer.getViewAngles()[0] < 62 && !targetPlayer.isProne() && !targetPlayer.isCrouched()){
            return (int)(targetPlayer.getViewAngles()[0] - our.getViewAngles()[0]) - 28;
        }else
        if(our.isCrouched() && targetPlayer.isCrouched() || our.isProne() && targetPlayer.isProne()){
            return 6;
        }else
        if(our.isStanding() && targetPlayer.isCrouched()){
            return 23;
        }else
        if(our.isStanding() && targetPlayer.isProne()){
            return 65;
        }else
        if(our.isCrouched() && targetPlayer.isStanding()){
            return -15;
        }else
        if(our.isCrouched() && targetPlayer.isProne()){
            return 23;
        }else
        if(our.isProne() && targetPlayer.isStanding()){
            return -56;
        }else
        if(our.isProne() && targetPlayer.isCrouched()){
            return -29;
        }
        return 6;
    }

    private double inverseDistance;

    @Override
    public boolean onStart() {
        return true;
    }


    public float[] getAnglesTo(MWPlayer target){
        Memory viewAxisBuffer = MemoryHack.readMemory(9872980, 36);
        float[][] viewAxis = new float[3][3];
        int index = 0;
        for (int i = 0; i < 3; i++) {
            viewAxis[i][0] = viewAxisBuffer.getFloat(index++ * 4);
            viewAxis[i][1] = viewAxisBuffer.getFloat(index++ * 4);
            viewAxis[i][2] = viewAxisBuffer.getFloat(index++ * 4);
        }

        float[] vector = Vector.vectorSubtract(target.getRawLocation(), getLocalPlayer().getRawLocation());
        vector = Vector.normalize(vector);
        return new float[]{
                Vector.toDegree((float) Math.asin(Vector.dotProduct(viewAxis[1], vector))),
                Vector.toDegree((float) -Math.asin(Vector.dotProduct(viewAxis[2], vector)))
        };
    }

    public boolean aimAt(MWPlayer target, double verticalOffset) {
        MWPlayer local = getLocalPlayer();
        if (target == null || local == null) {
            return false;
        }
        Memory angleBuffer = MemoryHack.readMemory(17185944, 8);
        float[] angles = getAnglesTo(target);
        angles[0] = angles[0] + angleBuffer.getFloat(4);
        angles[1] = (float) (angles[1] + (angleBuffer.getFloat(0) + verticalOffset));
        MemoryHack.writeMemory(17185944, new float[]{angles[1], angles[0]}, 8);
        return true;
    }
}
