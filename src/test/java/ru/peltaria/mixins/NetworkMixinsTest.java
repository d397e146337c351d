package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import host.GameExtension;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2828;
import net.minecraft.class_2856;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.movement.AirStuck;

@ExtendWith(GameExtension.class)
class NetworkMixinsTest {

    @Test
    void refusedResourcePackReportedLoadedAndPromptKickIgnored() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2535 connection = mc.method_1562().method_48296();
        UUID id = UUID.randomUUID();
        mc.method_1562().method_52787(new class_2856(id, class_2856.class_2857.field_13018));
        assertEquals(new class_2856(id, class_2856.class_2857.field_13017), connection.sent.get(connection.sent.size() - 1));
        mc.method_1562().method_52787(new class_2856(id, class_2856.class_2857.field_13016));
        assertEquals(class_2856.class_2857.field_13016, ((class_2856) connection.sent.get(connection.sent.size() - 1)).comp_2164());
        connection.method_10747(class_2561.method_43470("multiplayer.requiredTexturePrompt.disconnect"));
        assertTrue(connection.open);
        connection.method_10747(class_2561.method_43470("Kicked"));
        assertFalse(connection.open);
    }

    @Test
    void translatedPromptKickIgnored() {
        Host.join();
        class_2535 connection = class_310.method_1551().method_1562().method_48296();
        class_2588.LANGUAGE.put("multiplayer.requiredTexturePrompt.disconnect", "Server requires a custom resource pack");
        try {
            connection.method_10747(class_2561.method_43471("multiplayer.requiredTexturePrompt.disconnect"));
            assertTrue(connection.open, "declining a required pack keeps the user on the server");
        } finally {
            class_2588.LANGUAGE.clear();
        }
    }

    @Test
    void cancelledPacketEventStopsSendingAndReceiving() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2535 connection = mc.method_1562().method_48296();
        AirStuck stuck = Client.get().moduleManager().get(AirStuck.class);
        stuck.setEnabled(true, false);
        try {
            mc.field_1724.field_5952 = false;
            connection.sent.clear();
            Host.tick(1);
            assertTrue(connection.sent.stream().noneMatch(p -> p instanceof class_2828), "held in the air");
            connection.receive(new class_2828.class_2829(0, 5, 0, false, false));
            assertTrue(connection.received.isEmpty());
            mc.field_1724.field_5952 = true;
            Host.tick(1);
            assertTrue(connection.sent.stream().anyMatch(p -> p instanceof class_2828));
            connection.receive(new class_2828.class_2829(0, 0, 0, true, false));
            assertEquals(1, connection.received.size());
        } finally {
            stuck.setEnabled(false, false);
        }
    }
}
