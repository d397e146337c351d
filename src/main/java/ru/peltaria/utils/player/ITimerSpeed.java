/*
 * Holds a settable speed multiplier for client code, where resetSpeed restores the neutral value
 * 1.
 */
package ru.peltaria.utils.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ITimerSpeed {
    float getSpeed();
    void setSpeed(float speed);
    default void resetSpeed() { setSpeed(1F); }

}
