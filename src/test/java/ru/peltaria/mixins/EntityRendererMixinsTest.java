package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import host.GameExtension;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5498;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.impl.render.Cosmetics;
import ru.peltaria.module.impl.render.NameTag;
import ru.peltaria.module.impl.render.Optimization;
import ru.peltaria.module.impl.render.ZakoHealth;

@ExtendWith(GameExtension.class)
class EntityRendererMixinsTest {

    private static List<String> labels() {
        return class_310.method_1551().field_1769.queue.labels;
    }

    private static void steveAhead() {
        class_310 mc = class_310.method_1551();
        class_1657 steve = new class_1657(mc.field_1687, "Steve");
        steve.method_5814(0, 0, 5);
        steve.method_6033(13.5f);
        mc.field_1687.method_53875(steve);
    }

    @Test
    void nameTagHidesVanillaPlayerLabelUnlessNakedIgnored() {
        Host.join();
        steveAhead();
        Host.tick(1);
        assertTrue(labels().contains("Steve"));
        NameTag tags = Client.get().moduleManager().get(NameTag.class);
        tags.setEnabled(true, false);
        try {
            Host.tick(1);
            assertFalse(labels().contains("Steve"), "NameTag draws its own tag instead");
            tags.ignoreNaked.set(true);
            Host.tick(1);
            assertTrue(labels().contains("Steve"), "a naked player keeps the vanilla label");
        } finally {
            tags.ignoreNaked.set(false);
            tags.setEnabled(false, false);
        }
    }

    @Test
    void zakoHealthAddsHealthAndOptimizationHidesMobLabels() {
        Host.join();
        class_310 mc = class_310.method_1551();
        steveAhead();
        class_1308 bob = new class_1308(mc.field_1687);
        bob.method_5814(2, 0, 5);
        bob.customName = class_2561.method_43470("Bob");
        bob.customNameVisible = true;
        mc.field_1687.method_53875(bob);
        Optimization opt = Client.get().moduleManager().get(Optimization.class);
        boolean optWasEnabled = opt.isEnabled();
        ZakoHealth zako = ZakoHealth.getInstance();
        opt.setEnabled(false, false);
        zako.setEnabled(true, false);
        try {
            Host.tick(1);
            assertTrue(labels().contains("Steve 13.5"), labels().toString());
            assertTrue(labels().contains("Bob"));
            opt.setEnabled(true, false);
            Host.tick(1);
            assertFalse(labels().contains("Bob"), "mob labels culled");
            assertTrue(labels().contains("Steve 13.5"));
        } finally {
            zako.setEnabled(false, false);
            opt.setEnabled(optWasEnabled, false);
        }
    }

    @Test
    void playerRendererDrawsHatAndCosmeticsInThirdPersonWhileCosmeticsIsOn() {
        Host.join();
        class_310 mc = class_310.method_1551();
        steveAhead();
        Host.tick(1);
        int firstPerson = Frame.vertices;
        mc.field_1690.perspective = class_5498.field_26665;
        Cosmetics cosmetics = Client.get().moduleManager().get(Cosmetics.class);
        try {
            Host.tick(1);
            assertEquals(firstPerson, Frame.vertices, "Cosmetics off: no hat");
            cosmetics.setEnabled(true, false);
            Host.tick(1);
            assertTrue(Frame.vertices >= firstPerson + 2 * 72, "a 24-triangle hat on each of the two players, and the cosmetics");
        } finally {
            cosmetics.setEnabled(false, false);
            mc.field_1690.perspective = class_5498.field_26664;
        }
    }

    private static List<ModeSetting> cosmeticParts(Cosmetics cosmetics) {
        return List.of(cosmetics.wingsType, cosmetics.capeType, cosmetics.companion, cosmetics.headAccessory);
    }

    /** Shows only the given part of Cosmetics, in the given mode, on the player in third person. */
    private static void cosmeticsShowing(Cosmetics cosmetics, ModeSetting part, String mode) {
        class_310.method_1551().field_1690.perspective = class_5498.field_26665;
        for (ModeSetting each : cosmeticParts(cosmetics)) each.setValue(each.getModes().get(each.getModes().size() - 1));
        part.setValue(mode);
        cosmetics.setEnabled(true, false);
    }

    private static void cosmeticsOff(Cosmetics cosmetics) {
        for (ModeSetting each : cosmeticParts(cosmetics)) each.setValue(each.getModes().get(0));
        cosmetics.setEnabled(false, false);
        class_310.method_1551().field_1690.perspective = class_5498.field_26664;
    }

    @Test
    void wingsCapeCompanionsAndHaloMoveFromFrameToFrame() throws InterruptedException {
        Host.join();
        Cosmetics cosmetics = Client.get().moduleManager().get(Cosmetics.class);
        try {
            for (ModeSetting part : cosmeticParts(cosmetics)) {
                List<String> modes = part == cosmetics.headAccessory ? List.of("Двойной Нимб") : part.getModes().subList(0, part.getModes().size() - 1);
                for (String mode : modes) {
                    cosmeticsShowing(cosmetics, part, mode);
                    Host.tick(1);
                    List<Object> before = List.copyOf(Frame.points);
                    Thread.sleep(100);
                    Host.tick(1);
                    assertNotEquals(before, Frame.points, mode + " moves");
                }
            }
        } finally {
            cosmeticsOff(cosmetics);
        }
    }

    @Test
    void chromaticCapeCyclesItsColours() throws InterruptedException {
        Host.join();
        Cosmetics cosmetics = Client.get().moduleManager().get(Cosmetics.class);
        cosmeticsShowing(cosmetics, cosmetics.capeType, "Хроматик");
        try {
            Host.tick(1);
            Set<Integer> before = Set.copyOf(Frame.colors);
            Thread.sleep(300);
            Host.tick(1);
            assertNotEquals(before, Frame.colors);
        } finally {
            cosmeticsOff(cosmetics);
        }
    }
}
