package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.CombatStats;
import ru.peltaria.module.impl.utils.MobGrinder;
import ru.peltaria.module.impl.utils.TreeAssist;

@ExtendWith(GameExtension.class)
class WorldBotsTest {

    @Test
    void mobGrinderHitsMonstersInRangeAtFullCooldown() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1308 cow = new class_1308(mc.field_1687);
        cow.method_5814(1, 0, 0);
        class_1588 zombie = new class_1588(mc.field_1687);
        zombie.method_5814(3, 0, 0);
        class_1588 far = new class_1588(mc.field_1687);
        far.method_5814(6, 0, 0);
        mc.field_1687.method_53875(cow);
        mc.field_1687.method_53875(far);
        mc.field_1687.method_53875(zombie);
        MobGrinder grinder = Client.get().moduleManager().get(MobGrinder.class);
        grinder.setEnabled(true, false);
        try {
            Host.tick(3);
            assertEquals(List.of(zombie), mc.field_1761.attacks, "one hit, then the cooldown recharges");
            Host.tick(12);
            assertEquals(List.of(zombie, zombie), mc.field_1761.attacks);
        } finally {
            grinder.setEnabled(false, false);
        }
    }

    @Test
    void treeAssistAttacksNearbyLogWithAnAxeInHand() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        class_2338 log = player.method_24515().method_10069(1, 3, -2);
        mc.field_1687.method_8501(log, class_2246.field_10431.method_9564());
        TreeAssist tree = Client.get().moduleManager().get(TreeAssist.class);
        tree.setEnabled(true, false);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.blockAttacks.isEmpty(), "no axe, no chopping");
            player.method_31548().method_5447(player.method_31548().method_67532(), new class_1799(new class_1743("iron_axe"), 1));
            Host.tick(1);
            assertEquals(List.of(log), mc.field_1761.blockAttacks);
        } finally {
            tree.setEnabled(false, false);
        }
    }

    @Test
    void combatStatsSaysGgWhenTheAttackedMobDies() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1588 zombie = new class_1588(mc.field_1687);
        mc.field_1687.method_53875(zombie);
        CombatStats stats = Client.get().moduleManager().get(CombatStats.class);
        stats.autoGG.set(true);
        stats.setEnabled(true, false);
        try {
            mc.field_1761.method_2918(mc.field_1724, zombie);
            Host.tick(2);
            assertTrue(mc.method_1562().chatSent.isEmpty());
            zombie.method_6033(0);
            Host.tick(2);
            assertEquals(List.of("GG!"), mc.method_1562().chatSent);
        } finally {
            stats.autoGG.set(false);
            stats.setEnabled(false, false);
        }
    }
}
