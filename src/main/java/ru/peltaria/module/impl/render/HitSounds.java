/*
 * Plays a chosen hit sound on each attack with a non-null target and, optionally, a kill sound
 * when the last tracked living target dies. onAttack stores the target's UUID and the time,
 * onUpdate looks that UUID up among the world's entities on each update to decide death, and
 * triggerKill hands off to KillSound when that module is enabled or plays a bundled sound
 * otherwise. The three tracking fields are shared by these handlers and are cleared after a kill
 * or a 5-second timeout.
 */
package ru.peltaria.module.impl.render;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;
import ru.peltaria.utils.other.SoundUtil;

@ModuleInfo(
        name = "Hit Sounds",
        desc = "Кастомные звуки ударов и попаданий (Neverlose, Skeet, Bell, Metallic и др.)",
        category = Category.RENDER
)
public class HitSounds extends ru.peltaria.module.api.Module {

    /**
     * Each mode name maps to a numbered file in playHitSound.
     */
    public final ModeSetting soundType = new ModeSetting(this, "Звук хита", 
            "Skeet", "Neverlose", "Bell", "Metallic", "Headshot", "Punch");
    
    public final SliderSetting volume = new SliderSetting(this, "Громкость хита", 0.85f, 0.1f, 1.0f, 0.05f);
    public final SliderSetting pitch = new SliderSetting(this, "Тон хита", 1.0f, 0.5f, 2.0f, 0.1f);
    
    public final BooleanSetting killSound = new BooleanSetting(this, "Звук при килле", true);
    /**
     * Only used when KillSound is not enabled; otherwise triggerKill defers to it.
     */
    public final SliderSetting killVolume = new SliderSetting(this, "Громкость килла", 0.9f, 0.1f, 1.0f, 0.05f)
            .setVisible(() -> killSound.getValue());

    public static HitSounds getInstance() {
        return Instance.get(HitSounds.class);
    }

    /**
     * Only one target is tracked at a time; each tracked attack replaces it.
     */
    private UUID lastTargetUUID = null;
    private long lastAttackTime = 0;
    /**
     * Set on a kill and cleared by the next tracked attack; onUpdate does nothing while it is set.
     */
    private boolean killTriggered = false;

    @EventHandler
    public void onAttack(AttackEvent event) {
        if (!isEnabled() || mc.field_1724 == null) return;
        
        class_1297 target = event.getTarget();
        if (target == null) return;

        // Every non-null target gets the hit sound, but only class_1309 targets are tracked for
        // kills, and players not while Kill Sound is on, since it watches them itself.
        playHitSound(soundType.getValue(), volume.getValue(), pitch.getValue());
        
        KillSound ks = KillSound.getInstance();
        if (target instanceof class_1309 living && !(living instanceof class_1657 && ks != null && ks.isEnabled())) {
            // Resetting killTriggered re-arms kill detection for the new target.
            lastTargetUUID = living.method_5667();
            lastAttackTime = System.currentTimeMillis();
            killTriggered = false;
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (!isEnabled() || mc.field_1687 == null || !killSound.getValue()) return;
        if (lastTargetUUID == null || killTriggered) return;

        // A target not seen dead within 5000 ms of the last hit is dropped, so a later death is
        // not credited.
        if (System.currentTimeMillis() - lastAttackTime > 5000) {
            lastTargetUUID = null;
            return;
        }

        class_1297 target = null;
        // Linear scan by UUID over every entity in the client world, once per update.
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e.method_5667().equals(lastTargetUUID)) {
                target = e;
                break;
            }
        }

        boolean isDead = false;
        // Fallback name, used when the entity is gone from the world.
        String name = "Враг";

        if (target instanceof class_1309 living) {
            name = living.method_5477().getString();
            // A removed entity or one at zero health or below counts as dead.
            if (living.method_31481() || living.method_6032() <= 0) {
                isDead = true;
            }
        } else if (target == null) {
            if (System.currentTimeMillis() - lastAttackTime > 300) isDead = true;
        }

        if (isDead) {
            killTriggered = true;
            triggerKill(name);
            lastTargetUUID = null;
        }
    }

    private void triggerKill(String name) {
        KillSound ks = KillSound.getInstance();
        if (ks != null && ks.isEnabled()) {
            ks.onPlayerKilled(name);
        } else {
            SoundUtil.playSound_wav("kills/firstblood", killVolume.getValue(), 1.0f);
        }
    }

    /**
     * Unknown modes fall back to file 1, the same as Skeet, so the path is always one of hit/1 to
     * hit/6.
     */
    private void playHitSound(String mode, float volume, float pitch) {
        String file;
        switch (mode) {
            case "Neverlose" -> file = "2";
            case "Bell" -> file = "3";
            case "Metallic" -> file = "4";
            case "Headshot" -> file = "5";
            case "Punch" -> file = "6";
            case "Skeet" -> file = "1";
            default -> file = "1";
        }

        SoundUtil.playSound_wav("hit/" + file, volume, pitch);
    }
}
