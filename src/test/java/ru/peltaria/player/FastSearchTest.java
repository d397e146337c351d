package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.FastSearch;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class FastSearchTest {

    @Test
    void searchesAuctionForHeldItemOnce() {
        class_310 mc = Game.join();
        FastSearch module = Game.enable(FastSearch.class);
        assertFalse(module.isEnabled());
        assertTrue(mc.method_1562().commandsSent.isEmpty(), "empty hand: nothing to search");
        Game.give(0, class_1802.field_8477).customName = "§b[Алмаз]";
        Game.enable(FastSearch.class);
        assertFalse(module.isEnabled());
        assertEquals(List.of("ah search Алмаз"), mc.method_1562().commandsSent);
    }
}
