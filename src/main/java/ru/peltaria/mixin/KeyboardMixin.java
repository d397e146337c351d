/*
 * Turns raw key presses into EventKey events. The HEAD hook on method_1466 reads the key code from
 * the input record and drops codes -1 and 0 through 7. It fires only for GLFW press actions while
 * the shadowed client's field_1755 is null.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.EventKey;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public class KeyboardMixin {

    @Shadow
    @Final
    private class_310 field_1678;

    @Inject(method = "method_1466", at = @At("HEAD"))
    private void onKey(long window, int action, class_11908 input, CallbackInfo ci) {
        // A non-null field_1755 means a screen is set, and that blocks the event.
        class_437 screen = field_1678.field_1755;
        int key = input.comp_4795();

        if (key != -1 && key != 0) {
            // Together with the check above, this drops every code below 8 along with -1. So a key
            // code of 8 or more is the first to reach the action check.
            if (key >= 0 && key <= 7) return;

            // Fire key events only on press and only when no screen is open
            if (action == GLFW.GLFW_PRESS && screen == null) {
                new EventKey(key).hook();
            }
        }
    } }
