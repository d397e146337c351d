package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.utils.player.ITimerSpeed;

/**
 * Inner class impl — exposes ITimerSpeed and applies the speed factor to the
 * tick delta in step().
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_9779$class_9781")
public class RenderTickCounterDynamicMixin implements ITimerSpeed {

    /**
     * 1.0 leaves timing unchanged. 2.0 doubles the delta of each step, and 0.5 halves it.
     */
    @Unique private float halal$speed = 1.0f;

    @Shadow private float field_51958;

    @Override public float getSpeed() { return halal$speed; }
    @Override public void setSpeed(float speed) { this.halal$speed = speed; }

    /**
     * Right after field_51962 (lastTimeMillis) is assigned,
     * scale field_51958 (the computed delta).
     */
    @Inject(
            method = "method_60639",
            at = @At(value = "FIELD", target = "Lnet/minecraft/class_9779$class_9781;field_51962:J", shift = At.Shift.AFTER)
    )
    private void halal$applySpeedToDelta(long instant, CallbackInfoReturnable<Integer> cir) {
        // Runs right after field_51962 is stored, so only the delta is scaled while the stored
        // timestamp stays real. The rest of method_60639 sees the scaled delta.
        this.field_51958 *= this.halal$speed;
    }
}
