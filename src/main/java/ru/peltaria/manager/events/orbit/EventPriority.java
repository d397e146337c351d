/*
 * Named values for EventHandler.priority, spaced 250 apart from LOWEST at -500 to HIGHEST at 500,
 * with MEDIUM matching the default 0.
 */
package ru.peltaria.manager.events.orbit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EventPriority {

    public static final int HIGHEST = 500;
    public static final int HIGH = 250;
    public static final int MEDIUM = 0;
    public static final int LOW = -250;
    public static final int LOWEST = -500;
}
