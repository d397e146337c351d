package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.render.Optimization;

@Environment(EnvType.CLIENT)
@Mixin(class_824.class)
public abstract class BlockEntityRenderDispatcherMixin {

    @Inject(method = "method_3555", at = @At("HEAD"), cancellable = true)
    private <S extends class_11954> void halal$cullBlockEntities(S state,
                                                                   class_4587 matrices,
                                                                   class_11659 vertexConsumers,
                                                                   class_12075 cameraState,
                                                                   CallbackInfo ci) {
        if (!Optimization.active) {
            return;
        }

        Optimization module = Optimization.get();
        if (module == null || !module.isEnabled() || !module.cullTileEntities.getValue()) {
            return;
        }

        if (state == null || state.field_62673 == null || cameraState == null || cameraState.field_63078 == null) {
            return;
        }

        double x = state.field_62673.method_10263() + 0.5 - cameraState.field_63078.field_1352;
        double y = state.field_62673.method_10264() + 0.5 - cameraState.field_63078.field_1351;
        double z = state.field_62673.method_10260() + 0.5 - cameraState.field_63078.field_1350;

        double distance = module.tileCullDistance.getValue().doubleValue();
        if (x * x + y * y + z * z > distance * distance) {
            ci.cancel();
        }
    }
}
