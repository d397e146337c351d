package ru.peltaria.mixin;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_408;
import net.minecraft.class_8623;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.display.CustomChat;

@Mixin(class_338.class)
public class ChatHudMixin {

    @Shadow @Final private class_8623<String> field_2063;

    @Inject(method = "method_1803", at = @At("HEAD"), cancellable = true)
    private void onAddToMessageHistory(String message, CallbackInfo ci) {
        CustomChat module = CustomChat.get();
        
        if (module != null && module.isEnabled() && module.infiniteHistory.getValue()) {
            if (field_2063.isEmpty() || !field_2063.peekLast().equals(message)) {
                field_2063.addLast(message);
                
                // 5 000 message limit
                while (field_2063.size() > 5000) {
                    field_2063.removeFirst();
                }
            }
            
            ci.cancel();
        }
    }

    @Inject(method = "method_75804", at = @At("HEAD"), cancellable = true, require = 0)
    private void onRenderChat(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean interactable, boolean focused, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();

        if (mc.field_1755 != null && !(mc.field_1755 instanceof class_408)) {
            ci.cancel();
        }
    }

}
