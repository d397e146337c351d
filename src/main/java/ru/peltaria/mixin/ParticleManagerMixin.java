package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_310;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.module.impl.render.Optimization;

/**
 * Culls particles beyond the Optimization.particleDistance when Optimization.noParticles is on.
 * Cancels at the head of method_3056 by returning null, so the particle is never created.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public abstract class ParticleManagerMixin {

    @Inject(
            method = "method_3056",
            at = @At("HEAD"),
            cancellable = true
    )
    private void halal$cullParticles(class_2394 params, double x, double y, double z, double vx, double vy, double vz, CallbackInfoReturnable<class_703> cir) {
        // The static flag is checked first, so the singleton is not looked up at all while the
        // module is inactive.
        if (!Optimization.active) return;
        Optimization opt = Optimization.get();
        if (opt == null || !opt.isEnabled()) return;
        if (!opt.noParticles.getValue()) return;
        class_310 mc = class_310.method_1551();
        // Without a player there is no point to measure from, so every particle is kept.
        if (mc.field_1724 == null) return;

        double dx = x - mc.field_1724.method_23317();
        double dy = y - mc.field_1724.method_23318();
        double dz = z - mc.field_1724.method_23321();
        double maxDist = opt.particleDistance.getValue().doubleValue();
        // Squared distances avoid a square root. With particleDistance 16 and dx = dy = dz = 10,
        // the sum is 300 > 256 and the particle is dropped. Returning null at HEAD means it is
        // never created.
        if (dx * dx + dy * dy + dz * dz > maxDist * maxDist) {
            cir.setReturnValue(null);
        }
    }
}
