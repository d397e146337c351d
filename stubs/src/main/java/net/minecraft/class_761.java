// Stand-in for Minecraft's WorldRenderer (class_761): keeps how often the chunks were reloaded; its world pass draws
// the chunk sections, then entities, block entities and the weather through their dispatchers, and keeps what the
// last frame drew.
package net.minecraft;

public class class_761 {
    public int reloads;
    public final class_898 entityRenderDispatcher = new class_898();
    public final class_824 blockEntityRenderDispatcher = new class_824();
    public final class_9976 weatherRendering = new class_9976();
    public class_11659 queue = new class_11659();
    public class_12077 weather = new class_12077();
    public final java.util.List<class_1297> renderedEntities = new java.util.ArrayList<>();
    /** Where each chunk section was drawn in the last frame. */
    public final java.util.List<class_2338> sections = new java.util.ArrayList<>();
    private int ticks;

    /** The world pass: the chunk sections, every entity its renderer lets through (the camera's own only in third person), block entities, then rain. */
    public void render(class_310 client, class_4184 camera, class_9779 tickCounter) {
        queue = new class_11659();
        weather = new class_12077();
        renderedEntities.clear();
        class_638 world = client.field_1687;
        method_3251(world);
        float tickDelta = tickCounter.method_60637(false);
        class_243 cam = camera.method_71156();
        class_12075 cameraState = new class_12075();
        cameraState.field_63078 = cam;
        cameraState.field_63081 = new org.joml.Quaternionf().rotationYXZ((float) (Math.PI - Math.toRadians(camera.method_19330())), (float) -Math.toRadians(camera.method_19329()), 0);
        class_4604 frustum = new class_4604();
        class_4587 matrices = new class_4587();
        // As the game: every state is taken first, then all are drawn.
        java.util.List<class_10017> states = new java.util.ArrayList<>();
        for (class_1297 entity : world.method_18112()) {
            if (entity == client.field_1724 && client.field_1690.method_31044().method_31034()) continue;
            if (!entityRenderDispatcher.method_3950(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) continue;
            renderedEntities.add(entity);
            states.add(entityRenderDispatcher.method_72977(entity, tickDelta));
        }
        for (int i = 0; i < states.size(); i++)
            entityRenderDispatcher.render(renderedEntities.get(i), states.get(i), matrices, queue, cameraState);
        for (class_2338 pos : world.blockEntityPositions()) {
            class_11954 state = new class_11954();
            state.field_62673 = pos;
            blockEntityRenderDispatcher.method_3555(state, matrices, queue, cameraState);
        }
        if (world.method_8419()) {
            weatherRendering.method_62315(world, ticks, tickDelta, cam, weather);
            weatherRendering.method_62320(class_4597.method_22991(null), cam, weather);
        }
    }

    /** The block layers: each built section drawn at its origin. */
    public void method_3251(class_638 world) {
        sections.clear();
        for (class_2338 origin : world.sections()) sections.add(new class_846.class_851(origin).method_3670());
    }

    /** The world renderer's tick: rain sounds and splashes around the camera while it rains. */
    public void tick(class_310 client, class_4184 camera) {
        ticks++;
        if (client.field_1687.method_8419())
            weatherRendering.method_62319(client.field_1687, camera, ticks, client.field_1690.method_42475().method_41753(), 10);
    }

    /** Reload: every chunk section would be rebuilt. */
    public void method_3279() {
        reloads++;
    }
}
