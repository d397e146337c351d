/*
 * Adds type- and distance-based culling at HEAD of the dispatcher's Boolean check. Setting the
 * return value to false skips the entity, while returning without a value lets the original check
 * decide. The hook acts only when the static Optimization flag is set and the instance exists, is
 * enabled and has cullEntities on. The rules run in order, and some return early: class_1657
 * entities are handled first and only by the 80-unit limit.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1303;
import net.minecraft.class_1657;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.module.impl.render.Optimization;
import ru.peltaria.utils.render.ItemTierUtil;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
    private <E extends class_1297> void halal$cullEntities(E entity, class_4604 frustum, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
        // The static flag is checked first, so nothing else is looked up while it is off.
        if (!Optimization.active) return;

        Optimization opt = Optimization.get();
        if (opt == null || !opt.isEnabled() || !opt.cullEntities.getValue()) {
            return;
        }

        // A null entity, or one whose method_31481 is true, is always culled.
        if (entity == null || entity.method_31481()) {
            cir.setReturnValue(false);
            return;
        }

        // The squared distance from the camera (camX, camY, camZ) to the entity; every limit is squared
        // too, so no square root is needed. For example, 80 becomes 6400.
        double distanceSq = entity.method_5649(camX, camY, camZ);

        // Within 80 units these entities return without a value, so the original check decides and
        // no later rule applies to them.
        if (entity instanceof class_1657) {
            if (distanceSq > 80.0 * 80.0) {
                cir.setReturnValue(false);
            }
            return;
        }

        // When method_5767 is true, the entity is culled unless method_5807 is also true.
        if (entity.method_5767()) {
            if (!entity.method_5807()) {
                cir.setReturnValue(false);
                return;
            }
        }

        if (opt.cullArmorStands.getValue() && entity instanceof class_1531 armorStand) {
            // Because of the check above, reaching here with method_5767 true means method_5807
            // was true; method_16914 must also be true to keep the entity.
            if (entity.method_5767() && !armorStand.method_16914()) {
                cir.setReturnValue(false);
                return;
            }

            // The limit comes from a setting and is squared to match distanceSq. A value of 32
            // compares against 1024.
            double maxDist = opt.armorStandDistance.getValue().doubleValue();
            if (distanceSq > maxDist * maxDist) {
                cir.setReturnValue(false);
                return;
            }
        }

        if (opt.cullDecorations.getValue() && entity instanceof class_1530) {
            double maxDist = opt.decorationDistance.getValue().doubleValue();
            if (distanceSq > maxDist * maxDist) {
                cir.setReturnValue(false);
                return;
            }
        }

        if (opt.cullExpOrbs.getValue() && entity instanceof class_1303) {
            // Experience orbs use a fixed limit of 16 units, which is 256 when squared.
            if (distanceSq > 16.0 * 16.0) {
                 cir.setReturnValue(false);
                 return;
            }
        }

        if (opt.cullItems.getValue() && entity instanceof class_1542 itemEntity) {
            // Items that ItemTierUtil marks valuable return at once, so no distance limit culls
            // them.
            if (ItemTierUtil.isValuable(itemEntity.method_6983())) return;

            double maxDist = opt.itemDistance.getValue().doubleValue();
            if (distanceSq > maxDist * maxDist) {
                cir.setReturnValue(false);
                return;
            }
        }

        // Entities passing every earlier rule still face the general cullDistance limit when they
        // are class_1308.
        if (entity instanceof class_1308) {
            double maxDist = opt.cullDistance.getValue().doubleValue();
            if (distanceSq > maxDist * maxDist) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
