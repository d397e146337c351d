// Stand-in for Minecraft's EntityRenderDispatcher (class_898): picks each entity's renderer, asks it whether to draw, and draws.
package net.minecraft;

public class class_898 {
    private final class_5617.class_5618 context = new class_5617.class_5618();
    private final class_897<class_1297, class_10017> plain = new class_897<>(context);
    private final class_916 items = new class_916(context);
    private final class_1007 players = new class_1007(context, false);

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T, ?> method_3953(T entity) {
        if (entity instanceof class_11890) return (class_897<? super T, ?>) (Object) players;
        if (entity instanceof class_1542) return (class_897<? super T, ?>) (Object) items;
        // Any other entity gets the plain renderer; Minecraft's picks each type's own.
        return plain;
    }

    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double x, double y, double z) {
        return method_3953(entity).method_3933(entity, frustum, x, y, z);
    }

    /** The entity's frame state, taken by its renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends class_1297> class_10017 method_72977(E entity, float tickDelta) {
        return ((class_897) method_3953(entity)).method_62425(entity, tickDelta);
    }

    /** Draws a state taken earlier with the renderer of the entity it came from. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_1297 entity, class_10017 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        ((class_897) method_3953(entity)).method_3936(state, matrices, queue, cameraState);
    }
}
