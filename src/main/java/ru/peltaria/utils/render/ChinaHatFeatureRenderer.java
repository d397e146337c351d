package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_591;

import org.joml.Matrix4f;

import ru.peltaria.module.impl.render.Cosmetics;
import ru.peltaria.utils.colors.ColorUtil;

/**
 * A translucent cone ("china hat") in the client colour, sitting on the head and following its
 * rotation. Written through the cosmetics layer, like the other head accessories.
 */
@Environment(EnvType.CLIENT)
public class ChinaHatFeatureRenderer extends class_3887<class_10055, class_591> {
    /**
     * 24 segments of 15 degrees each around the brim.
     */
    private static final int SEGMENTS = 24;

    public ChinaHatFeatureRenderer(class_3883<class_10055, class_591> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrixStack, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        class_310 mc = class_310.method_1551();
        Cosmetics cosmetics = Cosmetics.getInstance();
        // Drawn only while Cosmetics is on; skipped in first person, where the hat would cover the
        // view, as the cosmetics are.
        if (cosmetics == null || !cosmetics.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1690.method_31044().method_31034()) return;

        // Draws into the client's own immediate buffers, not the given queue, and flushes them at
        // the end of this call.
        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        class_4588 consumer = immediate.method_73477(CosmeticsFeatureRenderer.COSMETICS_LAYER);
        matrixStack.method_22903();
        // Applies the head part's transform, so the cone turns and tilts with the head.
        this.method_17165().field_3398.method_22703(matrixStack);
        Matrix4f mat = matrixStack.method_23760().method_23761();
        // The tip is more opaque than the brim, 170 against 90 out of 255, so the cone fades
        // outward.
        int tip = ColorUtil.replAlpha(ColorUtil.client(), 170);
        int brim = ColorUtil.replAlpha(ColorUtil.client(), 90);
        // Model space has y pointing down: the head's top is at -0.5, the tip 0.3 above the brim.
        float brimY = -0.5f, tipY = -0.8f, radius = 0.6f;
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = Math.PI * 2 * i / SEGMENTS, a1 = Math.PI * 2 * (i + 1) / SEGMENTS;
            // One triangle per segment, from the tip to two brim points. Only the slanted surface
            // is drawn, with no base.
            consumer.method_22918(mat, 0, tipY, 0).method_39415(tip);
            consumer.method_22918(mat, (float) Math.cos(a0) * radius, brimY, (float) Math.sin(a0) * radius).method_39415(brim);
            consumer.method_22918(mat, (float) Math.cos(a1) * radius, brimY, (float) Math.sin(a1) * radius).method_39415(brim);
        }
        matrixStack.method_22909();
        // Flushes the buffered triangles, so the hat is drawn within this call.
        immediate.method_22993();
    }
}
