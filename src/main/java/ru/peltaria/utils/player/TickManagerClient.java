/*
 * Holds one public static tick value, starting at 1.0, that any client code can read or change.
 */
package ru.peltaria.utils.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.annotation.IMinecraft;

@Environment(EnvType.CLIENT)
public class TickManagerClient implements IMinecraft {


    // ========== ПЕРЕМЕННЫЕ ========== // 
    public static float tick = 1.0f;

}
