/*
 * Redirects the multiplayer screen to ServerListScreen. The init hook cancels the vanilla setup
 * and queues a screen switch on the client, passing the shadowed parent screen along. The removed
 * and tick hooks cancel whenever field_3043 is null, so those vanilla methods never run against a
 * null field_3043.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4267;
import net.minecraft.class_437;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.screen.ServerListScreen;

@Environment(EnvType.CLIENT)
@Mixin(class_500.class)
public class MultiplayerScreenMixin {

    @Shadow @Final private class_437 field_3049;

    @Shadow protected class_4267 field_3043;

    @Inject(method = "method_25432", at = @At("HEAD"), cancellable = true)
    private void onRemoved(CallbackInfo info) {
        if (this.field_3043 == null)
            info.cancel();
    }

    @Inject(method = "method_25393", at = @At("HEAD"), cancellable = true)
    private void onTick(CallbackInfo info) {
        if (this.field_3043 == null)
            info.cancel();
    }

    // Replace the vanilla multiplayer screen with the custom server list
    @Inject(method = "method_25426", at = @At("HEAD"), cancellable = true)
    private void onInit(CallbackInfo info) {
        info.cancel();

        class_310 client = class_310.method_1551();
        if (client != null) {
            // The switch is deferred through execute instead of happening inside init. The
            // instanceof check stops a second queued task from replacing a ServerListScreen that
            // is already shown.
            client.execute(() -> {
                if (!(client.field_1755 instanceof ServerListScreen)) {
                    client.method_1507(new ServerListScreen(this.field_3049));
                }
            });
        }
    }
}
