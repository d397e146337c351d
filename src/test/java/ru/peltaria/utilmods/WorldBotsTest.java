package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1743;
import net.minecraft.class_1802;
import net.minecraft.class_2282;
import net.minecraft.class_2302;
import net.minecraft.class_2350;
import net.minecraft.class_2596;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.CombatStats;
import ru.peltaria.module.impl.utils.CropHarvester;
import ru.peltaria.module.impl.utils.MobGrinder;
import ru.peltaria.module.impl.utils.SmartMobGrinder;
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
            assertTrue(mc.field_1761.blockBreaking.isEmpty(), "no axe, no chopping");
            player.method_31548().method_5447(player.method_31548().method_67532(), new class_1799(new class_1743("iron_axe"), 1));
            Host.tick(1);
            assertEquals(List.of(log), mc.field_1761.blockBreaking, "breaking goes on, not only starts");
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

    @Test
    void combatStatsForgetsTheFightWhenThePlayerDies() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1588 zombie = new class_1588(mc.field_1687); // out of render range: not in the client's world
        CombatStats stats = Client.get().moduleManager().get(CombatStats.class);
        stats.autoGG.set(true);
        stats.setEnabled(true, false);
        try {
            mc.field_1761.method_2918(mc.field_1724, zombie);
            mc.field_1724.method_6033(0);
            Host.tick(2);
            mc.field_1724.method_6033(20);
            Thread.sleep(1600);
            Host.tick(2);
            assertTrue(mc.method_1562().chatSent.isEmpty(), "the target out of sight after respawn is no kill");
        } finally {
            stats.autoGG.set(false);
            stats.setEnabled(false, false);
        }
    }

    @Test
    void smartMobGrinderAimsAtTheNearestMobAndHitsIt() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1308 cow = new class_1308(mc.field_1687);
        cow.method_5814(3, 0, 0);
        class_1308 far = new class_1308(mc.field_1687);
        far.method_5814(0, 0, 4.5);
        mc.field_1687.method_53875(far);
        mc.field_1687.method_53875(cow);
        SmartMobGrinder grinder = Client.get().moduleManager().get(SmartMobGrinder.class);
        grinder.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(List.of(cow), mc.field_1761.attacks);
            float yaw = mc.field_1724.method_36454();
            assertTrue(yaw < -20, "turned toward +x: " + yaw);
        } finally {
            grinder.setEnabled(false, false);
        }
    }

    @Test
    void cropHarvesterBreaksMatureWheatAndReplantsFromTheHotbar() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2302 wheat = new class_2302("wheat");
        class_2338 young = new class_2338(-1, 0, 0), ripe = new class_2338(2, 0, 0);
        mc.field_1687.method_8501(young, wheat.method_9564().method_11657(class_2302.field_10835, 6));
        mc.field_1687.method_8501(ripe, wheat.method_9564().method_11657(class_2302.field_10835, 7));
        mc.field_1724.method_31548().method_5447(5, new class_1799(class_1802.field_8317, 8));
        CropHarvester harvester = Client.get().moduleManager().get(CropHarvester.class);
        harvester.setEnabled(true, false);
        try {
            mc.method_1562().method_48296().sent.clear();
            Thread.sleep(100); // the 90 ms delay since an earlier case's harvest
            Host.tick(1);
            List<class_2596<?>> sent = mc.method_1562().method_48296().sent.stream()
                    .filter(p -> !(p instanceof net.minecraft.class_2828) && !(p instanceof net.minecraft.class_2879)).toList();
            assertEquals(new class_2846(class_2846.class_2847.field_12968, ripe, class_2350.field_11036), sent.get(0));
            assertEquals(new class_2846(class_2846.class_2847.field_12973, ripe, class_2350.field_11036), sent.get(1));
            assertEquals(new class_2868(5), sent.get(2));
            assertEquals(ripe.method_10074(), ((class_2885) sent.get(3)).hit().method_17777());
            assertEquals(new class_2868(0), sent.get(4));
            assertTrue(mc.field_1687.method_8320(ripe).method_26215());
            assertFalse(mc.field_1687.method_8320(young).method_26215(), "unripe wheat stays");
        } finally {
            harvester.setEnabled(false, false);
        }
    }

    @Test
    void cropHarvesterReplantsWithTheCropsOwnSeed() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2302 wheat = new class_2302("wheat");
        mc.field_1687.method_8501(new class_2338(2, 0, 0), wheat.method_9564().method_11657(class_2302.field_10835, 7));
        mc.field_1724.method_31548().method_5447(2, new class_1799(class_1802.field_8309, 8));
        mc.field_1724.method_31548().method_5447(5, new class_1799(class_1802.field_8317, 8));
        CropHarvester harvester = Client.get().moduleManager().get(CropHarvester.class);
        harvester.setEnabled(true, false);
        try {
            Thread.sleep(100);
            Host.tick(1);
            List<class_2868> slots = mc.method_1562().method_48296().sent.stream()
                    .filter(p -> p instanceof class_2868).map(p -> (class_2868) p).toList();
            assertEquals(List.of(new class_2868(5), new class_2868(0)), slots, "wheat seeds, not the beetroot seeds before them");
        } finally {
            harvester.setEnabled(false, false);
        }
    }

    @Test
    void cropHarvesterReplantsCocoaOnTheSideOfItsLog() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2338 pod = new class_2338(1, 1, 0), log = new class_2338(2, 1, 0);
        mc.field_1687.method_8501(log, new class_2248("jungle_log").method_9564());
        mc.field_1687.method_8501(pod, new class_2282("cocoa").method_9564()
                .method_11657(class_2282.field_10779, 2).method_11657(class_2282.field_11177, class_2350.field_11034));
        mc.field_1724.method_31548().method_5447(3, new class_1799(class_1802.field_8116, 8));
        CropHarvester harvester = Client.get().moduleManager().get(CropHarvester.class);
        harvester.setEnabled(true, false);
        try {
            Thread.sleep(100);
            Host.tick(1);
            class_2885 use = mc.method_1562().method_48296().sent.stream()
                    .filter(p -> p instanceof class_2885).map(p -> (class_2885) p).findFirst().orElseThrow();
            assertEquals(log, use.hit().method_17777());
            assertEquals(class_2350.field_11039, use.hit().method_17780());
        } finally {
            harvester.setEnabled(false, false);
        }
    }
}
