package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.module.impl.render.PlayerChams;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class PlayerChamsEntityMixin {

    /**
     * The outline colour of a player PlayerChams colours; any other entity keeps its team colour.
     */
    @Inject(method = "method_22861", at = @At("HEAD"), cancellable = true)
    private void halal$chamsColor(CallbackInfoReturnable<Integer> cir) {
        PlayerChams chams = PlayerChams.getInstance();
        int color = chams == null ? 0 : chams.outlineColor((class_1297) (Object) this);
        if (color != 0) cir.setReturnValue(color);
    }
}
