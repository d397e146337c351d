package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.render.ItemPhysics;

@ExtendWith(GameExtension.class)
class ItemEntityRendererMixinTest {

    /** Where the drawn item model's up axis points, per item in draw order. */
    private static float upY(int index) {
        return class_310.method_1551().field_1769.queue.items.get(index).transformDirection(new Vector3f(0, 1, 0)).normalize().y;
    }

    @Test
    void itemPhysicsLaysGroundItemsFlatAndTumblesFallingOnes() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1542 lying = new class_1542(mc.field_1687, new class_1799(new class_1792("stone"), 1));
        lying.method_5814(0, 0, 3);
        lying.field_5952 = true;
        class_1542 falling = new class_1542(mc.field_1687, new class_1799(new class_1792("stone"), 1));
        falling.method_5814(1, 2, 3);
        mc.field_1687.method_53875(lying);
        mc.field_1687.method_53875(falling);
        Host.tick(1);
        assertEquals(1f, upY(0), 1e-4, "vanilla keeps items upright");
        ItemPhysics physics = Client.get().moduleManager().get(ItemPhysics.class);
        physics.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(0f, upY(0), 1e-4, "lying flat on the ground");
            assertTrue(upY(1) > 0.5f && upY(1) < 0.999f, "tumbling in the air, not lying flat");
        } finally {
            physics.setEnabled(false, false);
        }
    }
}
