/*
 * Announces kill streaks with a notification and a sound. onAttack records the UUID and time of
 * the last attacked class_1657 target and announces at once when the hit already looks final.
 * Otherwise onUpdate watches that UUID for up to 5 seconds and announces when the entity's state
 * shows a kill, or when it has been absent from the world for more than 350 ms. Both paths go
 * through onPlayerKilled, which counts the streak and picks the sound. The fields killTriggered
 * and lastTargetUUID, shared by both handlers, keep one target from being announced twice.
 */
package ru.peltaria.module.impl.render;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.notification.NotificationManager;
import ru.peltaria.utils.other.SoundUtil;

@ModuleInfo(name = "Kill Sound", desc = "Озвучка серии убийств из Dota 2 (First Blood, Double Kill, Rampage и др.)", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class KillSound extends ru.peltaria.module.api.Module {

    /**
     * Holds the most recently constructed instance; getInstance returns null until the constructor
     * has run.
     */
    private static KillSound INSTANCE;

    public static KillSound getInstance() {
        return INSTANCE;
    }

    public KillSound() {
        INSTANCE = this;
    }

    public final BooleanSetting notify = new BooleanSetting(this, "Уведомление", true);
    public final SliderSetting volume = new SliderSetting(this, "Громкость", 0.9f, 0.1f, 1.0f, 0.05f);

    /**
     * killStreak counts kills that each came less than 18 seconds after the previous one;
     * lastKillTime is that previous kill's time in milliseconds.
     */
    private int killStreak = 0;
    private long lastKillTime = 0L;

    private UUID lastTargetUUID = null;
    private long lastAttackTime = 0;
    private boolean killTriggered = false;

    @Override
    protected void onDisable() {
        killStreak = 0;
        lastTargetUUID = null;
        super.onDisable();
    }

    @EventHandler
    public void onAttack(AttackEvent e) {
        if (!isEnabled() || mc.field_1724 == null) return;

        if (e.getTarget() instanceof class_1657 target) {
            // A further hit on a target whose kill is already announced announces nothing.
            boolean announced = killTriggered && target.method_5667().equals(lastTargetUUID);
            lastTargetUUID = target.method_5667();
            lastAttackTime = System.currentTimeMillis();
            killTriggered = false;

            // The hit counts as a kill when method_5805 is false or method_6032 is at most 1.2.
            // killTriggered is set even when announced is true, so onUpdate keeps skipping this
            // target.
            if (!target.method_5805() || target.method_6032() <= 1.2f) {
                if (!announced) onPlayerKilled(target.method_5477().getString());
                killTriggered = true;
            }
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate e) {
        if (!isEnabled() || mc.field_1687 == null) return;
        // Polling stops once the kill has been announced, or when no target is being tracked.
        if (lastTargetUUID == null || killTriggered) return;

        long delta = System.currentTimeMillis() - lastAttackTime;

        // After 5000 ms without another hit, the target is dropped, so a later death is not
        // credited to this streak.
        if (delta > 5000) {
            lastTargetUUID = null;
            return;
        }

        class_1297 target = null;
        // Linear scan of method_18112 that matches on UUID; it leaves target null if no entity has
        // that UUID.
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity.method_5667().equals(lastTargetUUID)) {
                target = entity;
                break;
            }
        }

        boolean foundKill = false;
        String name = "Враг";

        if (target instanceof class_1309 living) {
            name = living.method_5477().getString();
            if (living.method_31481() || living.method_6032() <= 0) {
                foundKill = true;
            }
        } else if (target == null && System.currentTimeMillis() - lastAttackTime > 350) {
            foundKill = true;
        }

        if (foundKill) {
            killTriggered = true;
            onPlayerKilled(name);
            // The UUID stays, so a hit on the corpse is not announced again.
        }
    }

    public void onPlayerKilled(String playerName) {
        long currentTime = System.currentTimeMillis();

        // The window is measured from the previous kill, not from the first. For example, kills at
        // 0 s, 10 s and 25 s give streaks 1, 2 and 3, while a 20 s gap resets the streak to 1.
        if (currentTime - lastKillTime < 18000) {
            killStreak++;
        } else {
            killStreak = 1;
        }
        lastKillTime = currentTime;

        String soundName;
        String headline;

        switch (killStreak) {
            case 1 -> {
                soundName = "firstblood";
                headline = "FIRST BLOOD!";
            }
            case 2 -> {
                soundName = "double_01";
                headline = "DOUBLE KILL!";
            }
            case 3 -> {
                soundName = "triple_01";
                headline = "TRIPLE KILL!";
            }
            case 4 -> {
                soundName = "ultra_01";
                headline = "ULTRA KILL!";
            }
            case 5 -> {
                soundName = "rampage_01";
                headline = "RAMPAGE!";
            }
            case 6 -> {
                soundName = "godlike";
                headline = "GODLIKE!";
            }
            case 7 -> {
                soundName = "dominating_1";
                headline = "DOMINATING!";
            }
            // Streaks of 8 or more all reuse one sound and put the count in the headline, e.g.
            // "HOLY SHIT! (KILL x9)".
            default -> {
                soundName = "holyshit_3";
                headline = "HOLY SHIT! (KILL x" + killStreak + ")";
            }
        }

        // Показываем уведомление, если включено
        if (notify.getValue()) {
            // The message is shown for 3000 ms. The sound path is "kills/" plus soundName, e.g.
            // "kills/double_01", played at the slider volume (0.1–1.0) and pitch 1.0.
            NotificationManager.send("⚔ " + headline + " (" + playerName + ")", NotificationManager.Type.INFO, 3000);
        }

        // Запускаем звук
        SoundUtil.playSound_wav("kills/" + soundName, volume.getValue(), 1.0f);
    }
}
