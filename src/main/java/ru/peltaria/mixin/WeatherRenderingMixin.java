package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12077;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_9976;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.render.Optimization;

/**
 * All three weather hooks share one gate. They cancel only when Optimization is active, its
 * instance exists and is enabled, and noWeather is on.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_9976.class)
public abstract class WeatherRenderingMixin {

    /**
     * Cancelling at HEAD skips building the weather geometry.
     */
    @Inject(method = "method_62315", at = @At("HEAD"), cancellable = true)
    private void halal$cancelWeatherGeometry(class_1937 world, int ticks, float tickDelta, class_243 cameraPos, class_12077 state, CallbackInfo ci) {
        if (!Optimization.active) return;
        Optimization opt = Optimization.get();
        if (opt == null || !opt.isEnabled()) return;
        if (opt.noWeather.getValue()) ci.cancel();
    }

    /**
     * Same gate for the render pass, so nothing built earlier is drawn while noWeather is on.
     */
    @Inject(method = "method_62320", at = @At("HEAD"), cancellable = true)
    private void halal$cancelWeatherRender(class_4597 vertexConsumers, class_243 cameraPos, class_12077 state, CallbackInfo ci) {
        if (!Optimization.active) return;
        Optimization opt = Optimization.get();
        if (opt == null || !opt.isEnabled()) return;
        if (opt.noWeather.getValue()) ci.cancel();
    }

    /**
     * Third entry point, which takes the particles mode. It is cancelled under the same
     * conditions, so all three paths switch together.
     */
    @Inject(method = "method_62319", at = @At("HEAD"), cancellable = true)
    private void halal$cancelWeatherParticles(class_638 world, class_4184 camera, int ticks, class_4066 particlesMode, int weatherAlpha, CallbackInfo ci) {
        if (!Optimization.active) return;
        Optimization opt = Optimization.get();
        if (opt == null || !opt.isEnabled()) return;
        if (opt.noWeather.getValue()) ci.cancel();
    }
}
