package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.render.NoRender;
import ru.peltaria.module.impl.render.WorldTweaks;

@ExtendWith(GameExtension.class)
class FogMixinsTest {

    @Test
    void worldTweaksSetsFogDistanceAndColour() {
        Host.join();
        class_310 mc = class_310.method_1551();
        WorldTweaks tweaks = Client.get().moduleManager().get(WorldTweaks.class);
        Host.tick(1);
        float vanillaEnd = mc.field_1773.fog.field_60584;
        tweaks.fog.setValue(32);
        tweaks.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(32f, mc.field_1773.fog.field_60584);
            assertEquals(32f, mc.field_1773.fog.field_60100);
            assertEquals(2f, mc.field_1773.fog.field_60582, "the fog starts at most 2 blocks away");
            assertEquals(tweaks.getColor(), mc.field_1773.fogColor);
            tweaks.fogs.set(false);
            Host.tick(1);
            assertEquals(vanillaEnd, mc.field_1773.fog.field_60584);
        } finally {
            tweaks.fogs.set(true);
            tweaks.fog.setValue(64);
            tweaks.setEnabled(false, false);
        }
    }

    @Test
    void noRenderClearsLavaFogOnlyInLava() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.field_1687.method_8501(new class_2338(0, 1, 0), class_2246.field_10164.method_9564());
        NoRender noRender = Client.get().moduleManager().get(NoRender.class);
        Host.tick(1);
        assertEquals(1f, mc.field_1773.fog.field_60584, "vanilla lava fog ends a block away");
        noRender.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(Float.MAX_VALUE, mc.field_1773.fog.field_60584);
            assertEquals(Float.MAX_VALUE, mc.field_1773.fog.field_60582);
            mc.field_1724.method_5814(10, 0, 0);
            Host.tick(1);
            assertTrue(mc.field_1773.fog.field_60584 > 1f && mc.field_1773.fog.field_60584 < Float.MAX_VALUE, "open air");
        } finally {
            noRender.setEnabled(false, false);
        }
    }
}
