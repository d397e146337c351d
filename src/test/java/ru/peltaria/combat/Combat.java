package ru.peltaria.combat;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.host.Host;

import ru.peltaria.Client;
import ru.peltaria.module.api.Module;

/** World-building shared by the combat tests: a fresh world, other players, items, what was sent. */
final class Combat {
    private Combat() {}

    static class_310 join() {
        Host.join();
        return class_310.method_1551();
    }

    static class_742 enemy(String name, double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        class_742 enemy = new class_742(mc.field_1687, name);
        enemy.method_5814(x, y, z);
        mc.field_1687.method_53875(enemy);
        return enemy;
    }

    static void give(int slot, class_1792 item) {
        class_310.method_1551().field_1724.method_31548().method_5447(slot, new class_1799(item, 1));
    }

    /** The packets of this type sent so far, in order. */
    static <T> List<T> sent(Class<T> type) {
        return class_310.method_1551().method_1562().method_48296().sent.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The hotbar slots told to the server, a repeat of the same slot counted once. */
    static List<Integer> slots() {
        List<Integer> out = new java.util.ArrayList<>();
        for (net.minecraft.class_2868 p : sent(net.minecraft.class_2868.class))
            if (out.isEmpty() || out.get(out.size() - 1) != p.slot()) out.add(p.slot());
        return out;
    }

    static <M extends Module> M enable(Class<M> type) {
        M module = Client.get().moduleManager().get(type);
        module.setEnabled(true, false);
        return module;
    }
}
