package ru.peltaria.module.impl.utils;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.impl.render.HitSounds;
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
        if (!isEnabled() || mc.player == null) return;

        //начинаем новый бой, если ещё не в бою или цель сменилась
        if (event.getTarget() instanceof LivingEntity target) {
            String name = target.getName().getString();
            if (!inFight || !name.equalsIgnoreCase(targetName)) {
                targetName      = name;
                targetUUID      = target.getUuid();
                totalDamageDealt = 0f;
                fightStartTime  = System.currentTimeMillis();
                inFight         = true;
            }
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (!isEnabled()) return;
        if (mc.player == null || mc.world == null) return;

        //если игрок мёртв 
        if (mc.player.isDead() || mc.player.getHealth() <= 0.0f) {
            if (!deadHandled && inFight && onDeath.getValue()) {
                deadHandled = true;
                if (soundAlert.getValue()) GuiSounds.close();
            }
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
        Entity found = null;
        for (Entity e : mc.world.getEntities()) {
            if (e.getUuid().equals(targetUUID)) {
                found = e;
                break;
            }
        }

        boolean isDead = false;
        if (found instanceof LivingEntity living) {
            isDead = living.isDead() || living.getHealth() <= 0.0f;
        } else if (found == null) {
            //целевая сущность исчезла >1.5 сек = убита или покинула зону
            if (System.currentTimeMillis() - fightStartTime > 1_500L) {
                isDead = true;
            }
        }

        if (isDead) {
            if (onKill.getValue()) {
                if (soundAlert.getValue()) { GuiSounds.open(); HitSounds.triggerKillSound(); }
                //Auto-GG: шлём выбранную фразу прямо в чат
                if (autoGG.getValue() && mc.getNetworkHandler() != null) {
                    mc.getNetworkHandler().sendChatMessage(ggPhrase.getValue());
                }
            }
            resetFight();
        }
    }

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
