package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1309;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AttackAura;
import ru.peltaria.module.impl.combat.Criticals;

@ExtendWith(GameExtension.class)
class CriticalsTest {

    @Test
    void auraHitOnGroundIsPrecededByCritPackets() {
        class_310 mc = Game.join();
        mc.field_1724.field_5952 = true;
        class_1309 zombie = new class_1309(mc.field_1687);
        zombie.method_5814(0, 0, 2);
        mc.field_1687.method_53875(zombie);
        Criticals crits = Game.enable(Criticals.class);
        AttackAura aura = Game.enable(AttackAura.class);
        try {
            Host.tick(1);
            List<Double> offGround = Game.sent(class_2828.class_2829.class).stream().filter(p -> !p.onGround).map(p -> p.y).toList();
            assertEquals(List.of(0.0625, 0.0), offGround);
            assertEquals(0.1, mc.field_1724.field_6017);
            assertEquals(1, mc.field_1761.attacks.size());
        } finally {
            aura.setEnabled(false, false);
            crits.setEnabled(false, false);
        }
    }

    @Test
    void miniHopLiftsAndAirborneGetsNothing() {
        class_310 mc = Game.join();
        Criticals crits = Game.enable(Criticals.class);
        try {
            crits.doCrit();
            assertTrue(Game.sent(class_2828.class_2829.class).isEmpty(), "not on ground: no crit");
            mc.field_1724.field_5952 = true;
            crits.mode.setValue("Mini-Hop");
            crits.doCrit();
            assertEquals(0.2, mc.field_1724.method_18798().field_1351);
        } finally {
            crits.mode.setValue("Packet");
            crits.setEnabled(false, false);
        }
    }
}
