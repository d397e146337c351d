/*
 * Before each method_25394 call on class_433, sets field_22763 of the shadowed field_40792 to the
 * opposite of PvpSafe.isActive(). It then fills the whole context area with 0xB0000000.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_433;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.player.PvpSafe;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class GameMenuScreenMixin {

    @Shadow private class_4185 field_40792;

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void pvpSafe$disableExit(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The flag is recomputed on every call, so it follows PvpSafe as that changes.
        if (field_40792 != null) field_40792.field_22763 = !PvpSafe.isActive();
        if (context == null) return;
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), 0xB0000000);
    }
}
