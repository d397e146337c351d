package ru.peltaria.module.impl.movement;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_2596;
import net.minecraft.class_2828;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(
        name = "Blink",
        desc = "Задерживает пакеты движения",
        category = Category.MOVEMENT
)
public class Blink extends ru.peltaria.module.api.Module {

    public SliderSetting maxPackets = new SliderSetting(this, "Лимит пакетов", 150f, 10f, 500f, 5f);
    public BooleanSetting cancelOnDamage = new BooleanSetting(this, "Сброс при уроне", true);

    private final Queue<class_2596<?>> packetQueue = new ConcurrentLinkedQueue<>();
    private boolean sending = false;

    @Override
    public void onEnable() {
        packetQueue.clear();
        sending = false;
    }

    @Override
    public void onDisable() {
        flushPackets();
    }

    @EventHandler
    public void onPacket(EventPacket packet) {
        if (mc.field_1724 == null || mc.field_1687 == null || sending) return;

        if (packet.isSend() && packet.getPacket() instanceof class_2828) {
            packetQueue.add(packet.getPacket());
            packet.cancel();

            if (packetQueue.size() >= maxPackets.getValue().intValue()) {
                toggle();
            }
        }
    }

    @EventHandler
    public void onTick(EventTick tick) {
        if (mc.field_1724 == null) return;

        if (cancelOnDamage.getValue() && mc.field_1724.field_6235 > 0) {
            toggle();
        }
    }

    private void flushPackets() {
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) {
            packetQueue.clear();
            return;
        }

        sending = true;
        try {
            while (!packetQueue.isEmpty()) {
                class_2596<?> p = packetQueue.poll();
                if (p != null) {
                    mc.field_1724.field_3944.method_52787(p);
                }
            }
        } finally {
            sending = false;
        }
    }
}
