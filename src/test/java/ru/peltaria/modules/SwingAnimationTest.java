package ru.peltaria.modules;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_2596;
import net.minecraft.class_2879;
import net.minecraft.class_2886;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.render.SwingAnimation;

@ExtendWith(GameExtension.class)
class SwingAnimationTest {

    @Test
    void interactItemUsesAndSwingsWhileSequencedPacketOnlySends() {
        Host.join();
        class_310 mc = class_310.method_1551();
        List<class_2596<?>> sent = mc.method_1562().method_48296().sent;
        SwingAnimation.interactItem(class_1268.field_5808);
        assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
        assertInstanceOf(class_2879.class, sent.get(sent.size() - 1), "the swing is told to the server");
        int before = sent.size();
        SwingAnimation.sendSequencedPacket(seq -> new class_2886(class_1268.field_5808, seq, 0, 0));
        assertEquals(before + 1, sent.size());
        assertEquals(class_1268.field_5808, ((class_2886) sent.get(before)).method_12551());
        assertEquals(1, mc.field_1761.itemUses.size(), "no client-side use");
    }
}
