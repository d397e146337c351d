package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.render.Optimization;

@ExtendWith(GameExtension.class)
class OptimizationMixinsTest {

    private static <T extends class_1297> T spawn(T entity, double z) {
        entity.method_5814(0, 0, z);
        class_310.method_1551().field_1687.method_53875(entity);
        return entity;
    }

    @Test
    void cullsFarMobsOrbsAndChestsByDistanceFromCamera() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.field_1724.method_5814(0, 0, 100);
        Optimization opt = Client.get().moduleManager().get(Optimization.class);
        boolean wasEnabled = opt.isEnabled();
        class_1308 near = spawn(new class_1308(mc.field_1687), 110), far = spawn(new class_1308(mc.field_1687), 150);
        class_1303 orb = spawn(new class_1303(mc.field_1687), 120);
        class_1690 boat = spawn(new class_1690(mc.field_1687), 120);
        mc.field_1687.method_8501(new class_2338(0, 0, 110), class_2246.field_10034.method_9564());
        mc.field_1687.method_8501(new class_2338(0, 0, 140), class_2246.field_10034.method_9564());
        opt.setEnabled(true, false);
        try {
            Host.tick(1);
            assertTrue(mc.field_1769.renderedEntities.contains(near));
            assertTrue(mc.field_1769.renderedEntities.contains(boat), "a boat is no experience orb");
            assertFalse(mc.field_1769.renderedEntities.contains(far), "beyond the mob distance from the camera");
            assertFalse(mc.field_1769.renderedEntities.contains(orb), "an orb beyond 16 blocks");
            assertEquals(1, mc.field_1769.queue.blockEntities, "the chest beyond the tile distance is skipped");
            opt.setEnabled(false, false);
            Host.tick(1);
            assertEquals(4, mc.field_1769.renderedEntities.size());
            assertEquals(2, mc.field_1769.queue.blockEntities);
        } finally {
            opt.setEnabled(wasEnabled, false);
        }
    }

    @Test
    void dropsFarParticlesAndWeatherWhileNoWeather() {
        Host.join();
        class_310 mc = class_310.method_1551();
        Optimization opt = Client.get().moduleManager().get(Optimization.class);
        boolean wasEnabled = opt.isEnabled();
        class_2394 smoke = new class_2394() {};
        mc.field_1687.rainGradient = 1;
        opt.setEnabled(true, false);
        try {
            assertNotNull(mc.field_1713.method_3056(smoke, 5, 0, 0, 0, 0, 0));
            assertNull(mc.field_1713.method_3056(smoke, 30, 0, 0, 0, 0, 0), "beyond the particle distance");
            int sounds = mc.field_1769.weatherRendering.sounds;
            Host.tick(1);
            assertFalse(mc.field_1769.weather.drawn);
            assertEquals(0, mc.field_1769.weather.columns);
            assertEquals(sounds, mc.field_1769.weatherRendering.sounds);
            opt.noWeather.set(false);
            Host.tick(1);
            assertTrue(mc.field_1769.weather.drawn);
            assertEquals(sounds + 1, mc.field_1769.weatherRendering.sounds);
        } finally {
            opt.noWeather.set(true);
            opt.setEnabled(wasEnabled, false);
        }
    }
}
