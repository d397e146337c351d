// Stand-in for Minecraft's EntityType (class_1299): the kind of an entity, one per entity class (players share PLAYER).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every class shares a fixed "player"; other types get their name from the Java class.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player");
    public static final class_1299<class_1308> field_6081 = new class_1299<>("ocelot"), field_6104 = new class_1299<>("parrot");
    private static final Map<Class<?>, class_1299<?>> BY_CLASS = new ConcurrentHashMap<>();
    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    /** The type of the given entity. */
    public static class_1299<?> of(class_1297 entity) {
        if (entity instanceof class_1657) return field_6097;
        // Made per class on demand here; the game registers them.
        return BY_CLASS.computeIfAbsent(entity.getClass(), c -> new class_1299<>(c.getSimpleName()));
    }

    @Override
    public String toString() {
        return id;
    }

    public class_2561 method_5897() {
        return class_2561.method_43470(id);
    }
}
