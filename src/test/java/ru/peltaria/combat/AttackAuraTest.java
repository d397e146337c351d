package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.Client;
import ru.peltaria.module.impl.combat.AntiBot;
import ru.peltaria.module.impl.combat.AttackAura;

@ExtendWith(GameExtension.class)
class AttackAuraTest {

    @Test
    void turnsToNearestTargetAndAttacksWhenCooldownAllows() {
        class_310 mc = Game.join();
        class_1309 zombie = new class_1309(mc.field_1687);
        zombie.method_5814(2, 0, 0);
        mc.field_1687.method_53875(zombie);
        AttackAura aura = Game.enable(AttackAura.class);
        try {
            Host.tick(1);
            assertSame(zombie, AttackAura.target);
            assertEquals(List.of(zombie), mc.field_1761.attacks);
            assertTrue(mc.field_1724.method_36454() < -70, "snapped toward the target at yaw -90: " + mc.field_1724.method_36454());
            Host.tick(5);
            assertEquals(1, mc.field_1761.attacks.size(), "the cooldown holds the next hit");
            Host.tick(10);
            assertEquals(2, mc.field_1761.attacks.size());
        } finally {
            aura.setEnabled(false, false);
        }
        assertNull(AttackAura.target);
    }

    @Test
    void stoptickPausesAttacks() {
        class_310 mc = Game.join();
        class_1309 zombie = new class_1309(mc.field_1687);
        zombie.method_5814(0, 0, 2);
        mc.field_1687.method_53875(zombie);
        AttackAura aura = Game.enable(AttackAura.class);
        try {
            AttackAura.stoptick = 3;
            Host.tick(3);
            assertTrue(mc.field_1761.attacks.isEmpty());
            Host.tick(1);
            assertEquals(List.of(zombie), mc.field_1761.attacks);
        } finally {
            aura.setEnabled(false, false);
        }
    }

    @Test
    void friendsBotsAndTargetsOutOfRangeAreLeftAlone() {
        class_310 mc = Game.join();
        class_742 friend = Combat.enemy("Buddy", 1, 0, 1);
        mc.method_1562().playerList.put(friend.method_5667(), new net.minecraft.class_640(0));
        Combat.enemy("Ghost", -1, 0, 1);
        Combat.enemy("Far", 5, 0, 0);
        Client.get().friendManager().add("Buddy");
        AntiBot antiBot = Game.enable(AntiBot.class);
        AttackAura aura = Game.enable(AttackAura.class);
        try {
            Host.tick(2);
            assertNull(AttackAura.target, "the friend, the bot missing from the tab list and the far player are skipped");
            assertTrue(mc.field_1761.attacks.isEmpty());
        } finally {
            aura.setEnabled(false, false);
            antiBot.setEnabled(false, false);
            Client.get().friendManager().remove("Buddy");
        }
    }

    @Test
    void fovModeOnlyTakesTargetsInFrontOfTheLook() {
        class_310 mc = Game.join();
        class_1309 behind = new class_1309(mc.field_1687);
        behind.method_5814(0, 0, -2);
        mc.field_1687.method_53875(behind);
        AttackAura aura = Game.enable(AttackAura.class);
        aura.typeSnap.setValue("Fov");
        try {
            Host.tick(2);
            assertNull(AttackAura.target, "90 degrees of fov, the target is 180 degrees away");
            class_1309 ahead = new class_1309(mc.field_1687);
            ahead.method_5814(1, 0, 2);
            mc.field_1687.method_53875(ahead);
            Host.tick(1);
            assertSame(ahead, AttackAura.target);
            assertEquals(List.of(ahead), mc.field_1761.attacks);
            assertTrue(mc.field_1724.method_36454() < 0, "turned toward it");
        } finally {
            aura.typeSnap.setValue("Snap");
            aura.setEnabled(false, false);
        }
    }
}
