package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.render.NoRender;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerListHudMixin {
    @Inject(method = "method_1919", at = @At("HEAD"), cancellable = true)
    private void cancelPlayerListRender(class_332 context, int width, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        // Cancels only when the module exists, is enabled and ignoreTab is set and true. Any error
        // here is swallowed, so the tab list then renders as normal instead of breaking the HUD
        // frame.
        try {
            NoRender no = NoRender.getInstance();
            if (no != null && no.isEnabled() && no.ignoreTab != null && no.ignoreTab.getValue()) ci.cancel();
        } catch (Throwable ignored) {}
    }
}
