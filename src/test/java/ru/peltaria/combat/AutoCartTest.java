package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1701;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2846;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AutoCart;

@ExtendWith(GameExtension.class)
class AutoCartTest {

    @Test
    void railThenTntCartThenBowShotReleasedAfterThreeTicks() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        class_2338 spot = new class_2338(3, 0, 0);
        mc.field_1687.method_8501(spot.method_10074(), new class_2248("stone").method_9564());
        Game.give(1, class_1802.field_8129);
        Game.give(2, class_1802.field_8069);
        Game.give(3, class_1802.field_8102);
        Game.give(4, class_1802.field_8107);
        AutoCart module = Game.enable(AutoCart.class);
        try {
            Thread.sleep(60);
            Host.tick(1);
            assertEquals(List.of(new class_2338(3, -1, 0)), mc.field_1761.blockUses.stream().map(class_3965::method_17777).toList(), "rail on the stone");
            mc.field_1687.method_8501(spot, class_2246.field_10167.method_9564());
            Thread.sleep(60);
            Host.tick(1);
            assertEquals(spot, mc.field_1761.blockUses.get(1).method_17777(), "cart on the rail");
            class_1701 cart = new class_1701(mc.field_1687);
            cart.method_5814(3.5, 0, 0.5);
            mc.field_1687.method_53875(cart);
            Host.tick(1);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses, "bow drawn");
            Host.tick(2);
            assertTrue(Game.sent(class_2846.class).isEmpty());
            Host.tick(1);
            assertEquals(class_2846.class_2847.field_12974, Game.sent(class_2846.class).get(0).action());
            assertEquals(1, mc.field_1761.itemStops);
            assertEquals(List.of(1, 2, 3, 0), Combat.slots(), "rail, cart, bow, then the slot given back");
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void railIsToldToTheServerByTheInteractionAlone() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        mc.field_1687.method_8501(new class_2338(3, -1, 0), new class_2248("stone").method_9564());
        Game.give(1, class_1802.field_8129);
        AutoCart module = Game.enable(AutoCart.class);
        try {
            Thread.sleep(60);
            Host.tick(1);
            assertEquals(1, mc.field_1761.blockUses.size());
            assertTrue(Game.sent(class_2885.class).isEmpty(), "no second use packet");
        } finally {
            module.setEnabled(false, false);
        }
    }

    /** A rail under the enemy at 3.5 0 0.5, with a tnt cart on it when cart is set. */
    private static class_1701 railUnderEnemy(class_310 mc, boolean cart) {
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        mc.field_1687.method_8501(new class_2338(3, -1, 0), new class_2248("stone").method_9564());
        mc.field_1687.method_8501(new class_2338(3, 0, 0), class_2246.field_10167.method_9564());
        return cart ? Game.spawn(new class_1701(mc.field_1687), 3.5, 0, 0.5) : null;
    }

    @Test
    void cartIsPlacedOnTheRailTheEnemyStandsOn() throws Exception {
        class_310 mc = Game.join();
        railUnderEnemy(mc, false);
        Game.give(2, class_1802.field_8069);
        AutoCart module = Game.enable(AutoCart.class);
        try {
            Thread.sleep(60);
            Host.tick(1);
            assertEquals(List.of(new class_2338(3, 0, 0)), mc.field_1761.blockUses.stream().map(class_3965::method_17777).toList());
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void unloadedCrossbowLeavesTheShotToTheBow() {
        class_310 mc = Game.join();
        railUnderEnemy(mc, true);
        Game.give(2, class_1802.field_8399);
        Game.give(3, class_1802.field_8102);
        Game.give(4, class_1802.field_8107);
        AutoCart module = Game.enable(AutoCart.class);
        try {
            Host.tick(1);
            assertEquals(List.of(3), Combat.slots(), "the bow is drawn, the empty crossbow left alone");
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void bowWithoutArrowsFallsBackToPunchingTheCart() {
        class_310 mc = Game.join();
        class_1701 cart = railUnderEnemy(mc, true);
        Game.give(3, class_1802.field_8102);
        AutoCart module = Game.enable(AutoCart.class);
        try {
            Host.tick(1);
            assertEquals(List.of(cart), mc.field_1761.attacks);
        } finally {
            module.setEnabled(false, false);
        }
    }
}
