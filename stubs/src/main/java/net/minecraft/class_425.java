// Stand-in for Minecraft's SplashOverlay (class_425): the loading overlay with its progress bar, fading out once the reload is done.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends class_4071 {
    private final class_310 field_18217;
    private final class_4011 field_17767;
    private final Consumer<Optional<Throwable>> exceptionHandler;
    private final boolean field_18219;
    private float field_17770;
    private long field_17771 = -1L;
    private long field_18220 = -1L;

    public class_425(class_310 client, class_4011 monitor, Consumer<Optional<Throwable>> exceptionHandler, boolean reloading) {
        this.field_18217 = client;
        this.field_17767 = monitor;
        this.exceptionHandler = exceptionHandler;
        this.field_18219 = reloading;
    }

    /** The screen under a fading background and the progress bar; gone two seconds after the reload completed. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        long now = class_156.method_658();
        if (field_18219 && field_18220 == -1L) field_18220 = now;
        float fadeOut = field_17771 > -1L ? (now - field_17771) / 1000.0F : -1.0F;
        float fadeIn = field_18220 > -1L ? (now - field_18220) / 500.0F : -1.0F;
        float alpha;
        if (fadeOut >= 1.0F) {
            if (field_18217.field_1755 != null) field_18217.field_1755.method_47413(context, 0, 0, delta);
            alpha = 1.0F - class_3532.method_15363(fadeOut - 1.0F, 0.0F, 1.0F);
        } else if (field_18219) {
            if (field_18217.field_1755 != null && fadeIn < 1.0F) field_18217.field_1755.method_47413(context, mouseX, mouseY, delta);
            alpha = class_3532.method_15363(fadeIn, 0.15F, 1.0F);
        } else {
            alpha = 1.0F;
        }
        int width = context.method_51421(), height = context.method_51443();
        // Only a flat fill and a bar are drawn here; the game also draws its logo.
        context.method_25294(0, 0, width, height, (int) (alpha * 255) << 24 | 0xEF323D);
        field_17770 = class_3532.method_15363(field_17770 * 0.95F + field_17767.method_18229() * 0.050000012F, 0.0F, 1.0F);
        if (fadeOut < 1.0F) context.method_25294(width / 4, height * 3 / 4, width / 4 + (int) (width / 2 * field_17770), height * 3 / 4 + 10, -1);
        if (fadeOut >= 2.0F) field_18217.method_18502(null);
    }

    /** Notes when the reload completed (a reload overlay shows for at least a second). */
    @Override
    public void tick() {
        long now = class_156.method_658();
        // Checked on tick here, not in render as in the game, and always reports success; the game
        // passes the reload's failure to the handler and re-inits the open screen.
        if (field_17771 == -1L && field_17767.method_18787() && (!field_18219 || field_18220 > -1L && now - field_18220 >= 1000L)) {
            exceptionHandler.accept(Optional.empty());
            field_17771 = now;
        }
    }
}
