package ru.peltaria.movement;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.host.Host;

import ru.peltaria.Client;
import ru.peltaria.module.api.Module;

/** World-building shared by the movement and player tests: a fresh world, items, what was sent. */
public final class Game {
    private Game() {}

    public static class_310 join() {
        Host.join();
        return class_310.method_1551();
    }

    /** Puts the entity into the world at x y z. */
    public static <E extends class_1297> E spawn(E entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        class_310.method_1551().field_1687.method_53875(entity);
        return entity;
    }

    public static class_1799 give(int slot, class_1792 item) {
        class_1799 stack = new class_1799(item, 1);
        class_310.method_1551().field_1724.method_31548().method_5447(slot, stack);
        return stack;
    }

    /** The packets of this type sent so far, in order. */
    public static <T> List<T> sent(Class<T> type) {
        return class_310.method_1551().method_1562().method_48296().sent.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public static <M extends Module> M enable(Class<M> type) {
        M module = Client.get().moduleManager().get(type);
        module.setEnabled(true, false);
        return module;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
