package ru.peltaria.module.impl.player;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2670;
import net.minecraft.class_2827;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "PingSpoof", desc = "Искусственное увеличение серверного пинга", category = Category.PLAYER)
public class PingSpoof extends ru.peltaria.module.api.Module {
    public SliderSetting ping = new SliderSetting(this, "Пинг (мс)", 150f, 10f, 1000f, 10f);

    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "HalalPingSpoof");
        t.setDaemon(true);
        return t;
    });

    @EventHandler
    public void onPacket(EventPacket packet) {
        if (packet.isSend())
            return;

        if (packet.getPacket() instanceof class_2670 pingPacket) {
            packet.cancel();
            long id = pingPacket.method_11517();
            long delay = (long) ping.getValue().floatValue();

            // Answer the server's ping only after the configured delay
            scheduler.schedule(() -> {
                if (mc.field_1724 != null && mc.method_1562() != null) {
                    mc.method_1562().method_52787(new class_2827(id));
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }
}
