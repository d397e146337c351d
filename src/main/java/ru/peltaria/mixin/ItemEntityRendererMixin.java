/*
 * Replaces the drawing of item entities with a physics-style pose while the ItemPhysics module is
 * enabled. The TAIL hook on method_62470 stores each entity's method_24828 result against its
 * render state. The HEAD hook on method_3996 later reads that flag to pick a flat resting pose or
 * a tumbling airborne one. It then builds its own translate, rotate and scale chain, calls
 * class_916.method_72986 itself and cancels the vanilla method. A 2D mode keeps a small bob
 * instead and applies the rotation carried by the passed transform.
 */
package ru.peltaria.mixin;

import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_238;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_7833;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.render.ItemPhysics;

@Mixin(class_916.class)
public abstract class ItemEntityRendererMixin {

    /**
     * Shadowed random source, handed to method_72986 so the custom draw uses the one the renderer
     * owns.
     */
    @Shadow @Final private class_5819 field_4725;

    /**
     * Whether each state's entity was on the ground when method_62470 filled it: every state is
     * filled before any is drawn, so the last entity alone would speak for all of them.
     */
    @Unique private final java.util.Map<class_10039, Boolean> white$onGround = new java.util.WeakHashMap<>();

    @Inject(
            method = "method_62470",
            at = @At("TAIL")
    )
    private void onUpdateRenderState(class_1542 itemEntity, class_10039 renderState, float tickDelta, CallbackInfo info) {
        // Runs after vanilla has filled the state, so the flag sits beside the rest of that
        // state's data. The weak map lets states the renderer drops be collected.
        this.white$onGround.put(renderState, itemEntity.method_24828());
    }

    @Inject(
            method = "method_3996",
            at = @At("HEAD"),
            cancellable = true
    )
    private void renderPhysics(class_10039 renderState,
                               class_4587 matrices,
                               class_11659 light,
                               class_12075 transform,
                               CallbackInfo info) {
        ItemPhysics instance = ItemPhysics.getInstance();
        // Returning without cancelling leaves the vanilla draw in place when the module is missing
        // or off.
        if (instance == null || !instance.isEnabled()) return;
        // When method_65606 on field_55310 is true, this hook does nothing and the vanilla path
        // runs.
        if (renderState.field_55310.method_65606()) return;

        matrices.method_22903();

        class_238 box = renderState.field_55310.method_72173();
        // Negates box.field_1322 and adds 1/16; for a field_1322 of -0.25 this gives 0.3125.
        float yOffset = -(float) box.field_1322 + 0.0625F;
        float bobOffset = class_1542.method_27314(renderState.field_53328, renderState.field_53435);

        float scale = instance.scale.getValue();
        float rotationSpeed = instance.rotationSpeed.getValue();

        if (instance.renderMode.is("2D")) {
            // The method_15374 term is scaled by 0.04 and added to a fixed 0.12 lift on top of
            // yOffset.
            matrices.method_46416(0.0F,
                    class_3532.method_15374(renderState.field_53328 / 10.0F + renderState.field_53435) * 0.04F + 0.12F + yOffset,
                    0.0F);

            // Either transform or its field_63081 may be null, and the rotation is skipped then.
            if (transform != null && transform.field_63081 != null) {
                matrices.method_22907(transform.field_63081);
            }

            // 2D items are drawn at 60% of the configured scale, so a scale of 1.0 gives 0.6.
            matrices.method_22905(
                    0.6F * scale,
                    0.6F * scale,
                    0.6F * scale
            );
        } else {
            // A state with no recorded entry counts as airborne, because Boolean.TRUE.equals is
            // false for a missing value.
            boolean isOnGround = Boolean.TRUE.equals(white$onGround.get(renderState));

            if (isOnGround) {
                // Lay the item flat with a fixed yaw while it rests on the ground
                matrices.method_46416(0.0F, yOffset, 0.0F);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
                // field_53435 times 360, floored, gives each item its own yaw; 0.25 yields 90
                // degrees.
                float angle = (float) Math.floor(renderState.field_53435 * 360.0F);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(angle));
            } else {
                // Tumble the item while it is in the air
                float angle = bobOffset * 300.0F * rotationSpeed;
                matrices.method_46416(0.0F, yOffset + 0.1F, 0.0F);
                // With rotationSpeed 1 the first axis turns 300 degrees per unit of bobOffset and
                // the second 70% of that, so the two rotations drift out of step.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(angle));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(angle * 0.7F));
            }

            // A scale of exactly 1.0 would leave the matrix unchanged, so the call is skipped.
            if (scale != 1.0f) {
                matrices.method_22905(scale, scale, scale);
            }
        }

        class_916.method_72986(matrices, light, renderState.field_61820, renderState, this.field_4725, box);

        matrices.method_22909();

        // Cancel only after the closing method_22909, so the matrix stack is balanced when the
        // vanilla method is skipped.
        info.cancel();
    } }
