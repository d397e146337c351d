package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.UsingItemEvent;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {

    /**
     * Cancelling stops the attack before anything is sent.
     */
    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        AttackEvent event = new AttackEvent(target);
        event.hook();
        if (event.isCancelled()) ci.cancel();
    }

    /**
     * Type 0: the use starts, before its packet (which carries the look) is built.
     */
    @Inject(method = "method_2919", at = @At("HEAD"))
    private void onUseItem(class_1657 player, class_1268 hand, CallbackInfo ci) {
        new UsingItemEvent(0).hook();
    }
}
