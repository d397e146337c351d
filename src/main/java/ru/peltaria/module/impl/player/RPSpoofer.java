package ru.peltaria.module.impl.player;

import java.util.UUID;

import net.minecraft.class_2720;
import net.minecraft.class_2856;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;

@ModuleInfo(name = "RPSpoofer", desc = "Обход принудительных ресурс-паков серверов", category = Category.PLAYER)
public class RPSpoofer extends ru.peltaria.module.api.Module {
    @EventHandler
    public void onPacket(EventPacket e) {
        if (e.isSend()) return;
        if (e.getPacket() instanceof class_2720 pack) {
            e.cancel();
            UUID id = pack.comp_2158();
            if (mc == null || mc.method_1562() == null) return;
            // Answer the server with pack status replies without actually loading the pack
            mc.method_1562().method_52787(new class_2856(id, class_2856.class_2857.field_13016));
            mc.method_1562().method_52787(new class_2856(id, class_2856.class_2857.field_47704));
            mc.method_1562().method_52787(new class_2856(id, class_2856.class_2857.field_13017));
        }
    }
}
