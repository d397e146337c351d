package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2828;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.MotionEvent;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    // The motion event of the movement packets being sent, from HEAD to the packet it shapes.
    @Unique
    private MotionEvent motion;

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        new EventUpdate().hook();
    }

    /**
     * Cancelling sends no movement packet; otherwise the packet carries the event's values.
     */
    @Inject(method = "method_3136", at = @At("HEAD"), cancellable = true)
    private void onSendMovement(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;
        motion = new MotionEvent(player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455(), player.method_24828());
        motion.hook();
        if (motion.isCancelled()) ci.cancel();
    }

    @Redirect(method = "method_3136", at = @At(value = "NEW", target = "net/minecraft/class_2828$class_2829"))
    private class_2828.class_2829 useMotion(double x, double y, double z, boolean onGround, boolean horizontalCollision) {
        return new class_2828.class_2829(motion.x(), motion.y(), motion.z(), motion.ground(), horizontalCollision);
    }
}
