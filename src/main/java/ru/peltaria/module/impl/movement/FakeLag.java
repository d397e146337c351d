package ru.peltaria.module.impl.movement;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_2596;
import net.minecraft.class_2828;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "FakeLag", desc = "Искусственная задержка движения", category = Category.MOVEMENT)
public class FakeLag extends ru.peltaria.module.api.Module {

    public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 200.0f, 50.0f, 1000.0f, 25.0f);

    private final Queue<TimedPacket> packetQueue = new ConcurrentLinkedQueue<>();
    private boolean sending = false;

    @Override
    public void onEnable() {
        packetQueue.clear();
        sending = false;
    }

    @Override
    public void onDisable() {
        flushAll();
    }

    @EventHandler
    public void onPacket(EventPacket packet) {
        if (mc.field_1724 == null || mc.field_1687 == null || sending) return;

        if (packet.isSend() && packet.getPacket() instanceof class_2828) {
            packetQueue.add(new TimedPacket(packet.getPacket(), System.currentTimeMillis()));
            packet.cancel();
        }
    }

    @EventHandler
    public void onTick(EventTick tick) {
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) return;

        long currentTime = System.currentTimeMillis();
        long delayMs = (long) this.delay.getValue().floatValue();

        sending = true;
        try {
            while (!packetQueue.isEmpty()) {
                TimedPacket tp = packetQueue.peek();
                if (tp == null) break;

                if (currentTime - tp.time >= delayMs) {
                    packetQueue.poll();
                    mc.field_1724.field_3944.method_52787(tp.packet);
                } else {
                    break;
                }
            }
        } finally {
            sending = false;
        }
    }

    @EventHandler
    public void onAttack(AttackEvent event) {
        flushAll();
    }

    private void flushAll() {
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) {
            packetQueue.clear();
            return;
        }

        sending = true;
        try {
            while (!packetQueue.isEmpty()) {
                TimedPacket tp = packetQueue.poll();
                if (tp != null) mc.field_1724.field_3944.method_52787(tp.packet);
            }
        } finally {
            sending = false;
        }
    }

    private static class TimedPacket {
        final class_2596<?> packet;
        final long time;

        TimedPacket(class_2596<?> packet, long time) {
            this.packet = packet;
            this.time = time;
        }
    }
}
