package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.EventScreenRender;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class HandledScreenMixin {

    /**
     * After the screen and its slots, so listeners draw over them.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        new EventScreenRender(context, (class_465<?>) (Object) this, mouseX, mouseY).hook();
    }
}
