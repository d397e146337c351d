package ru.peltaria.module.impl.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

/**
 * Blocks leaving mid-fight: after the player takes a hit or attacks, GameMenuScreenMixin keeps
 * the pause menu's exit button disabled for the set number of seconds.
 */
@ModuleInfo(name = "PvP Safe", desc = "Не даёт выйти из игры во время боя", category = Category.PLAYER)
@Environment(EnvType.CLIENT)
public class PvpSafe extends Module {
    /**
     * Seconds, 1 to 60 in steps of 1; startFight turns them into ticks at 20 per second, so the
     * default 15 gives 300.
     */
    public final SliderSetting seconds = new SliderSetting(this, "Время боя (сек)", 15, 1, 60, 1);
    // Ticks left of the current fight.
    private int combatTicks;

    /** True while enabled, in a world, and within the fight time of the last hit taken or dealt. */
    public static boolean isActive() {
        PvpSafe module = Instance.get(PvpSafe.class);
        // The world and player checks mean a leftover count has no effect outside a world.
        return module != null && module.isEnabled() && mc.field_1724 != null && mc.field_1687 != null && module.combatTicks > 0;
    }

    @EventHandler
    public void onTick(EventTick e) {
        // Leaving the world ends the fight, so the next world starts with no timer running.
        if (mc.field_1724 == null) {
            combatTicks = 0;
            return;
        }
        // While field_6235 stays above zero the timer is refilled each tick, so the countdown
        // starts from the last such tick.
        if (mc.field_1724.field_6235 > 0) startFight();
        else if (combatTicks > 0) combatTicks--;
    }

    @EventHandler
    public void onAttack(AttackEvent e) {
        // Attacking refills the timer to the full length rather than adding to it.
        startFight();
    }

    @Override
    protected void onDisable() {
        combatTicks = 0;
    }

    private void startFight() {
        combatTicks = Math.round(seconds.getValue() * 20);
    }
}
