package ru.peltaria.utils.other;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4d;
import org.joml.Vector4f;

/**
 * World to screen through the camera and the game's projection. Screen coordinates are in half
 * framebuffer units (GUI scale 2), y down; depth runs 0 at the near plane to 1 at the far plane.
 */
@Environment(EnvType.CLIENT)
public final class Projection {
    private Projection() {}

    /** Clip-space position of a world point; w is the distance along the view axis, above 0 in front. */
    private static Vector4f clip(class_243 pos) {
        class_310 mc = class_310.method_1551();
        class_4184 camera = mc.field_1773.method_19418();
        class_243 eye = camera.method_71156();
        // The camera's own rotation, as the game builds it from yaw and pitch; its inverse is the view.
        Quaternionf view = new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(camera.method_19330()),
                -(float) Math.toRadians(camera.method_19329()), 0f).conjugate();
        // Made relative to the eye before narrowing to float, so large world coordinates keep
        // their precision.
        Vector3f rel = new Vector3f((float) (pos.field_1352 - eye.field_1352), (float) (pos.field_1351 - eye.field_1351),
                (float) (pos.field_1350 - eye.field_1350)).rotate(view);
        float fov = mc.field_1690.method_41808().method_41753();
        return mc.field_1773.method_22973(fov).transform(new Vector4f(rel, 1f));
    }

    public static boolean isInFrontOfCamera(class_243 pos) {
        // A point off to the side of the screen still counts as in front while w is above 0.
        return clip(pos).w > 0;
    }

    /** Screen x, y and depth of the point, or null when it is behind the camera. */
    public static class_243 worldSpaceToScreenSpace(class_243 pos) {
        Vector4f c = clip(pos);
        // Points behind the eye would flip through the divide by w and land mirrored on screen, so
        // they are rejected.
        if (c.w <= 0) return null;
        class_1041 window = class_310.method_1551().method_22683();
        // Halving the framebuffer gives the same GUI-scale-2 space that Render2D.beginOverlay
        // draws in; 1920x1080 becomes 960x540.
        double width = window.method_4489() / 2.0, height = window.method_4506() / 2.0;
        // Maps NDC -1..1 to 0..size, with y flipped because NDC y points up. Example: x/w = 0.5 on
        // a 960-wide space gives 720.
        return new class_243((c.x / c.w + 1) / 2 * width, (1 - c.y / c.w) / 2 * height, (c.z / c.w + 1) / 2);
    }

    /** The current box, as between ticks at the end of the tick. */
    public static Vector4d getVector4D(class_1297 entity) {
        return getVector4D(entity, 1f);
    }

    /**
     * Screen bounds of the entity's hitbox at the frame's partial tick: x, y the top-left and z, w
     * the bottom-right of its corners in front of the camera, or null when none is.
     */
    public static Vector4d getVector4D(class_1297 entity, float tickDelta) {
        // Blends from the last tick's position to the current one; tickDelta 0 gives the last
        // tick.
        double x = entity.field_6038 + (entity.method_23317() - entity.field_6038) * tickDelta;
        double y = entity.field_5971 + (entity.method_23318() - entity.field_5971) * tickDelta;
        double z = entity.field_5989 + (entity.method_23321() - entity.field_5989) * tickDelta;
        // The hitbox is square in x and z, centred on the position, with the feet at y.
        double half = entity.method_17681() / 2.0;
        Vector4d box = null;
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i choose the x, y and z side, covering all eight corners.
            class_243 corner = new class_243(x + ((i & 1) == 0 ? -half : half),
                    y + ((i & 2) == 0 ? 0 : entity.method_17682()), z + ((i & 4) == 0 ? -half : half));
            class_243 s = worldSpaceToScreenSpace(corner);
            // Corners behind the camera are left out, so a box that straddles the camera is
            // bounded only by its visible corners.
            if (s == null) continue;
            // Seeded from the first visible corner, so the min and max lines below change nothing
            // on that pass.
            if (box == null) box = new Vector4d(s.field_1352, s.field_1351, s.field_1352, s.field_1351);
            box.x = Math.min(box.x, s.field_1352);
            box.y = Math.min(box.y, s.field_1351);
            box.z = Math.max(box.z, s.field_1352);
            box.w = Math.max(box.w, s.field_1351);
        }
        return box;
    }

    /** True when there is no box or it lies wholly outside the screen. */
    public static boolean cantSee(Vector4d box) {
        if (box == null) return true;
        class_1041 window = class_310.method_1551().method_22683();
        // Only a box wholly off screen counts as unseen. The comparison uses the same
        // half-framebuffer units.
        return box.z < 0 || box.w < 0 || box.x > window.method_4489() / 2.0 || box.y > window.method_4506() / 2.0;
    }

    public static double centerX(Vector4d box) {
        // box must not be null; check it with cantSee first.
        return (box.x + box.z) / 2;
    }
}
