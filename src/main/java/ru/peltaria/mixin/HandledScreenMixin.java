package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventScreenRender;
import ru.peltaria.module.impl.player.ContainerHelper;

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

    /**
     * A click on one of ContainerHelper's buttons runs it and goes no further.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onClick(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (Client.get().moduleManager().get(ContainerHelper.class).click((class_465<?>) (Object) this, click.comp_4798(), click.comp_4799())) {
            cir.setReturnValue(true);
        }
    }
}
