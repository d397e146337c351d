// Stand-in for Minecraft's EntityRenderer (class_897): takes an entity's frame state, then draws it: here only its name label.
package net.minecraft;

public class class_897<T extends class_1297, S extends class_10017> {
    protected class_897(class_5617.class_5618 context) {}

    @SuppressWarnings("unchecked")
    public S method_55269() {
        return (S) new class_10017();
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        // Only the frustum test; Minecraft's also checks the entity's render distance.
        return frustum.method_23093(entity.method_5829());
    }

    /** A fresh state, filled from the entity. */
    public final S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    public void method_62354(T entity, S state, float tickDelta) {
        state.field_58171 = entity.method_5864();
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.field_53328 = entity.field_6012 + tickDelta;
        state.field_53337 = method_62426(entity);
        state.outlineColor = class_310.method_1551().method_27022(entity) ? 0xFF000000 | entity.method_22861() : 0;
    }

    /** Players show their name; other entities their custom name, when it is set to show. */
    public class_2561 method_62426(T entity) {
        if (entity instanceof class_1657) return entity.method_5477();
        return entity.method_5807() && entity.method_16914() ? entity.method_5797() : null;
    }

    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        if (state.field_53337 != null) method_3926(state, matrices, queue, cameraState);
    }

    public void method_3926(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        queue.labels.add(state.field_53337.getString());
    }
}
