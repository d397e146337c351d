/*
 * Tracks one fight at a time against the last living entity the player attacked and reacts to its
 * outcome. Attack events start or switch the fight. Each update tick checks the player's own
 * death, a three-minute timeout, and whether the target is still present and alive, looking it up
 * by UUID among the loaded entities. A detected kill can play a sound, notify KillSound and send
 * the chosen GG phrase to chat. Every outcome, world load and disable clears the shared fight
 * state through resetFight.
 */
package ru.peltaria.module.impl.utils;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.impl.render.KillSound;
import ru.peltaria.utils.other.GuiSounds;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(
        name = "Combat Stats",
        desc = "Выводит сводку и статистику победы/смерти в чат",
        category = Category.OTHER
)
public class CombatStats extends Module {
    public static CombatStats getInstance() {
        return Instance.get(CombatStats.class);
    }

    //  Настройки 
    public final BooleanSetting onKill     = new BooleanSetting(this, "При убийстве", true);
    public final BooleanSetting onDeath    = new BooleanSetting(this, "При смерти", true);
    public final BooleanSetting soundAlert = new BooleanSetting(this, "Звуковое оповещение", true);
    public final BooleanSetting autoGG     = new BooleanSetting(this, "Auto-GG в чат", false);
    public final ModeSetting    ggPhrase   = new ModeSetting(this, "Фраза GG",
            "GG!",
            "GG WP!",
            "1",
            "Легчайшая для величайшего!",
            "HalalClient on top!"
    ).setVisible(autoGG::getValue);

    //Состояние одного «боя» 
    private String targetName           = null;
    private UUID   targetUUID           = null;
    private float  totalDamageDealt     = 0f;
    private long   fightStartTime       = 0L;
    private boolean inFight             = false;
    //флаг, чтобы обработать смерть только один раз
    private boolean deadHandled         = false;

    @Override
    protected void onDisable() {
        resetFight();
    }

    //  События 

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        resetFight();
    }

    @EventHandler
    public void onAttack(AttackEvent event) {
        if (!isEnabled() || mc.field_1724 == null) return;

        //начинаем новый бой, если ещё не в бою или цель сменилась
        if (event.getTarget() instanceof class_1309 target) {
            String name = target.method_5477().getString();
            // A new fight begins only when none is active or the name differs ignoring case, so
            // repeated hits on the same-named target keep the first start time.
            if (!inFight || !name.equalsIgnoreCase(targetName)) {
                targetName      = name;
                // The fight is matched here by name, but the UUID is stored so onUpdate can find
                // the exact entity in the world.
                targetUUID      = target.method_5667();
                totalDamageDealt = 0f;
                fightStartTime  = System.currentTimeMillis();
                inFight         = true;
            }
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (!isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        //если игрок мёртв 
        if (mc.field_1724.method_29504() || mc.field_1724.method_6032() <= 0.0f) {
            // deadHandled stays true for every tick spent dead, so the death alert fires once per
            // death. It is cleared on the first living tick below, since resetFight does not touch
            // it.
            if (!deadHandled && inFight && onDeath.getValue()) {
                deadHandled = true;
                if (soundAlert.getValue()) GuiSounds.close();
            }
            resetFight();
            return;
        }
        deadHandled = false;

        //проверяем исход боя, если он активен 
        if (!inFight || targetUUID == null) return;

        //таймаут боя
        if (System.currentTimeMillis() - fightStartTime > 180_000L) {
            resetFight();
            return;
        }

        //ищем цель в мире по UUID
        class_1297 found = null;
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e.method_5667().equals(targetUUID)) {
                found = e;
                break;
            }
        }

        boolean isDead = false;
        // A found entity that is not living leaves isDead false, so that fight ends only by
        // timeout or player death.
        if (found instanceof class_1309 living) {
            isDead = living.method_29504() || living.method_6032() <= 0.0f;
        } else if (found == null) {
            //целевая сущность исчезла >1.5 сек = убита или покинула зону
            if (System.currentTimeMillis() - fightStartTime > 1_500L) {
                // The delay is measured from the fight start. With a start at t=0, a target
                // missing at t=1000 keeps the fight open, but at t=1600 it counts as killed. A
                // target that vanishes late in a long fight counts immediately.
                isDead = true;
            }
        }

        if (isDead) {
            if (onKill.getValue()) {
                // KillSound is notified only when the sound alert is on and that module exists and
                // is enabled.
                if (soundAlert.getValue()) { GuiSounds.open(); if (KillSound.getInstance() != null && KillSound.getInstance().isEnabled()) KillSound.getInstance().onPlayerKilled(targetName); }
                //Auto-GG: шлём выбранную фразу прямо в чат
                if (autoGG.getValue() && mc.method_1562() != null) {
                    mc.method_1562().method_45729(ggPhrase.getValue());
                }
            }
            resetFight();
        }
    }

    /**
     * Damage reported while no fight is active is dropped, and the total restarts from zero with
     * each new fight.
     */
    public void addDamage(float dmg) {
        if (inFight) totalDamageDealt += dmg;
    }

    private void resetFight() {
        targetName       = null;
        targetUUID       = null;
        totalDamageDealt = 0f;
        fightStartTime   = 0L;
        inFight          = false;
    }
}
