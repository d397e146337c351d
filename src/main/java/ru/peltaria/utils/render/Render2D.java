package ru.peltaria.utils.render;

import lombok.Getter;
import lombok.Setter;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The draw context of the frame in progress, which every helper here draws through, and the overlay
 * space that screens lay out in.
 */
@Environment(EnvType.CLIENT)
public final class Render2D {
    /** Set by DrawContextMixin whenever the game creates a context, so the newest one is the frame's. */
    @Getter
    @Setter
    private static class_332 context;
    /** The context the open overlay pushed its matrix on; endOverlay pops that same one. */
    private static class_332 overlay;

    private Render2D() {}

    /**
     * Starts drawing in a space sized as if the GUI scale were 2: coordinates are scaled by
     * 2 / scale factor, so at GUI scale 3 a 640-wide window is 960 units wide.
     */
    public static void beginOverlay() {
        // Remembered, so endOverlay pops the same context even if a newer one is set in between.
        overlay = context;
        if (overlay == null) return;
        // At GUI scale 4 the factor is 0.5, so 100 units span 50 GUI pixels.
        float scaleFix = (float) (2.0 / class_310.method_1551().method_22683().method_4495());
        overlay.method_51448().pushMatrix();
        overlay.method_51448().scale(scaleFix, scaleFix);
    }

    /** Returns to the context's own space. */
    public static void endOverlay() {
        // Pairs with exactly one beginOverlay; overlays do not nest.
        if (overlay != null) overlay.method_51448().popMatrix();
        overlay = null;
    }
}
