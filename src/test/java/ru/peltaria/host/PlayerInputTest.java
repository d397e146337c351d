package ru.peltaria.host;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1588;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.combat.AimBot;
import ru.peltaria.module.impl.combat.SpearMace;
import ru.peltaria.module.impl.render.HitSounds;
import ru.peltaria.module.impl.render.KillSound;
import ru.peltaria.module.impl.render.Optimization;
import ru.peltaria.movement.Game;
import ru.peltaria.utils.notification.NotificationManager;

/** The player's own clicks and mouse reach the game as Minecraft delivers them. */
@ExtendWith(GameExtension.class)
class PlayerInputTest {

    private static class_1588 zombie(double x, double z) {
        return Game.spawn(new class_1588(class_310.method_1551().field_1687), x, 0, z);
    }

    @Test
    void clickHitsTheZombieUnderTheCrosshairOncePerClick() {
        class_310 mc = Game.join();
        class_1588 zombie = zombie(0, 2);
        HitSounds hits = Game.enable(HitSounds.class);
        KillSound kills = Game.enable(KillSound.class);
        try {
            Host.click(0, 0, 0);
            Host.tick(1);
            Host.click(0, 0, 0);
            Host.tick(1);
            assertEquals(List.of(zombie, zombie), mc.field_1761.attacks);
            zombie.method_6033(0);
            Host.tick(1);
            assertTrue(NotificationManager.active().stream().anyMatch(n -> n.message().startsWith("⚔ FIRST BLOOD!")),
                    "Hit Sounds heard the hits and saw the zombie die");
        } finally {
            hits.setEnabled(false, false);
            kills.setEnabled(false, false);
        }
    }

    @Test
    void heldUseKeyUsesAgainAsTheCooldownAllows() {
        class_310 mc = Game.join();
        Game.give(0, class_1802.field_49098);
        try {
            Host.hold(1, true);
            Host.tick(9);
            assertEquals(3, mc.field_1761.itemUses.size(), "at the press, then every 4 ticks");
        } finally {
            Host.hold(1, false);
        }
    }

    @Test
    void neuroAimAssistsWhileTheMouseIsStill() {
        class_310 mc = Game.join();
        double yaw = Math.toRadians(-20);
        zombie(-Math.sin(yaw) * 4, Math.cos(yaw) * 4);
        AimBot aim = Game.enable(AimBot.class);
        aim.mode.setValue("Нейро");
        aim.mobs.set(true);
        aim.neuroReaction.setValue(0);
        try {
            Host.tick(10);
            assertTrue(mc.field_1724.method_36454() < -1, "turned toward the zombie: " + mc.field_1724.method_36454());
        } finally {
            aim.neuroReaction.setValue(40);
            aim.mobs.set(false);
            aim.mode.setValue("Обычный");
            aim.setEnabled(false, false);
        }
    }

    @Test
    void lockedTargetParticlesReachTheParticleManagerWhichCullsFarOnes() {
        class_310 mc = Game.join();
        zombie(0, 20);
        SpearMace module = Game.enable(SpearMace.class);
        module.lockTargetKey.set(76);
        Optimization opt = Client.get().moduleManager().get(Optimization.class);
        boolean wasEnabled = opt.isEnabled();
        opt.setEnabled(true, false);
        try {
            Host.key(76);
            mc.field_1713.particles.clear();
            Host.tick(1);
            assertTrue(mc.field_1713.particles.isEmpty(), "20 blocks away: beyond the particle distance");
            opt.setEnabled(false, false);
            Host.tick(1);
            assertEquals(8, mc.field_1713.particles.size(), "four dots of two particles around the target");
        } finally {
            module.lockTargetKey.set(-1);
            module.setEnabled(false, false);
            opt.setEnabled(wasEnabled, false);
        }
    }
}
