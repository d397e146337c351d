package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_476;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.player.ContainerHelper;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class ContainerHelperTest {

    @Test
    void takeAllEmptiesChestStashAllFillsIt() {
        class_310 mc = Game.join();
        class_1277 chest = new class_1277(27);
        chest.method_5447(4, new class_1799(class_1802.field_8477, 5));
        chest.method_5447(9, new class_1799(class_1802.field_8281, 64));
        class_1707 handler = new class_1707(2, mc.field_1724.method_31548(), chest, 3);
        mc.field_1724.field_7512 = handler;
        class_476 screen = new class_476(handler, mc.field_1724.method_31548(), class_2561.method_43470("Chest"));
        ContainerHelper helper = Client.get().moduleManager().get(ContainerHelper.class);
        helper.takeAll(screen);
        assertEquals(2, mc.field_1761.clicks.size());
        assertTrue(chest.method_5438(4).method_7960() && chest.method_5438(9).method_7960());
        helper.stashAll(screen);
        assertEquals(4, mc.field_1761.clicks.size());
        assertEquals(class_1802.field_8477, chest.method_5438(0).method_7909());
    }
}
