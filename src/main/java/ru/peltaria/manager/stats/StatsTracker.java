/*
 * Counts kills and deaths for the client in one lazily created shared instance, where onKill and
 * onDeath each add one to their counter.
 */
package ru.peltaria.manager.stats;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * StatsTracker — считает убийства и смерти.
 */
@Environment(EnvType.CLIENT)
public class StatsTracker {

    private static StatsTracker INSTANCE;

    public static StatsTracker getInstance() {
        if (INSTANCE == null) INSTANCE = new StatsTracker();
        return INSTANCE;
    }

    /**
     * Counters start at zero and nothing in this class resets them.
     */
    private int kills = 0;
    private int deaths = 0;
    private int sessionMinutes = 0;

    public void startTracking() {
    }

    public void onKill() {
        kills++;
    }

    public void onDeath() {
        deaths++;
    }

    private void sendHeartbeat() {
    }
}
