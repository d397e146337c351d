package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.EventRender3D;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * After the world is drawn. The stack carries the camera's rotation only: listeners subtract
     * the camera position themselves.
     */
    @Inject(method = "method_3188", at = @At("TAIL"))
    private void onRenderWorld(class_9779 tickCounter, CallbackInfo ci) {
        class_4184 camera = ((class_757) (Object) this).method_19418();
        class_4587 matrices = new class_4587();
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(camera.method_19329())));
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(camera.method_19330() + 180.0f)));
        new EventRender3D(matrices, tickCounter.method_60637(true)).hook();
    }
}
