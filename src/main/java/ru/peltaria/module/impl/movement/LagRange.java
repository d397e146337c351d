package ru.peltaria.module.impl.movement;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1657;
import net.minecraft.class_2596;
import net.minecraft.class_2828;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "LagRange", desc = "Искусственный лаг только рядом с игроками", category = Category.MOVEMENT)
public class LagRange extends Module {

    public SliderSetting range = new SliderSetting(this, "Дистанция", 8.0f, 2.0f, 20.0f, 0.5f);
    public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 250f, 50f, 1000f, 25f);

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
    public void onPacket(EventPacket e) {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;
        if (sending)
            return;

        if (e.isSend() && e.getPacket() instanceof class_2828) {
            if (isPlayerInRange()) {
                packetQueue.add(new TimedPacket(e.getPacket(), System.currentTimeMillis()));
                e.cancel();
            } else if (!packetQueue.isEmpty()) {
                flushAll();
            }
        }
    }

    @EventHandler
    public void onTick(EventTick e) {
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null)
            return;

        long now = System.currentTimeMillis();
        long delayMs = (long) delay.getValue().floatValue();
        sending = true;
        try {
            while (!packetQueue.isEmpty()) {
                TimedPacket tp = packetQueue.peek();
                if (tp == null)
                    break;
                if (now - tp.time >= delayMs) {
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
    public void onAttack(AttackEvent e) {
        // При ударе — мгновенно отправляем все пакеты
        flushAll();
    }

    private boolean isPlayerInRange() {
        if (mc.field_1687 == null || mc.field_1724 == null)
            return false;
        double maxDistSq = range.getValue() * range.getValue();
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724)
                continue;
            if (!player.method_5805() || player.method_7325())
                continue;
            if (mc.field_1724.method_5858(player) <= maxDistSq) {
                return true;
            }
        }
        return false;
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
                if (tp != null) {
                    mc.field_1724.field_3944.method_52787(tp.packet);
                }
            }
        } finally {
            sending = false;
        }
    }

    private static class TimedPacket {
        final class_2596<?> packet;
        final long time;

        TimedPacket(class_2596<?> p, long t) {
            this.packet = p;
            this.time = t;
        }
    }
}
