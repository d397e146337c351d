package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.module.impl.render.PlayerChams;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {

    /**
     * Every client tick, in game or not; listeners check the player and world themselves.
     */
    @Inject(method = "method_1574", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        new EventTick().hook();
    }

    /**
     * After the world is joined, so listeners see the new world and player.
     */
    @Inject(method = "method_1481", at = @At("TAIL"))
    private void onJoinWorld(class_638 world, CallbackInfo ci) {
        new WorldLoadEvent().hook();
    }

    /**
     * Players PlayerChams colours are outlined; everyone else keeps the game's own rule.
     */
    @Inject(method = "method_27022", at = @At("HEAD"), cancellable = true)
    private void halal$chamsOutline(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        PlayerChams chams = PlayerChams.getInstance();
        if (chams != null && chams.outlineColor(entity) != 0) cir.setReturnValue(true);
    }
}
