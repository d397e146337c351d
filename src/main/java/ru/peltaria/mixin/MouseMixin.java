package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11910;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.EventLook;
import ru.peltaria.manager.event_impl.MousePressEvent;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {

    /**
     * Presses and releases alike; listeners check the action and the open screen themselves.
     */
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void onMouseButton(long window, class_11910 input, int action, CallbackInfo ci) {
        new MousePressEvent(input.comp_4801(), action).hook();
    }

    /**
     * The player turns by the deltas listeners leave in the event, or not at all if one cancels it.
     */
    @Redirect(method = "method_1606", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5872(DD)V"))
    private void onLook(class_746 player, double cursorDeltaX, double cursorDeltaY) {
        EventLook event = new EventLook(cursorDeltaX, cursorDeltaY);
        event.hook();
        if (!event.isCancelled()) player.method_5872(event.getYaw(), event.getPitch());
    }
}
