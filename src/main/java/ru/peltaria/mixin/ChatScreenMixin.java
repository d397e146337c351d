package ru.peltaria.mixin;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_408;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.Client;

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public class ChatScreenMixin {

    @Shadow protected class_342 field_2382;

    @Unique private List<String> halal$suggestions = Collections.emptyList();
    @Unique private int halal$selected = 0;

    @Unique private int halal$boxX, halal$boxY, halal$boxW, halal$boxCount;

    @Unique private static final int NIGHTIX_LINE_H = 12;

    @Inject(method = "method_44056", at = @At("HEAD"), cancellable = true)
    private void interceptMessage(String message, boolean addToHistory, CallbackInfo ci) {
        if (message.isEmpty()) return;

        char prefix = Client.get().commandManager().getPrefix();
        if (message.charAt(0) != prefix) return;

        ci.cancel();

        if (addToHistory) {
            if (class_310.method_1551().field_1705 != null && class_310.method_1551().field_1705.method_1743() != null) {
                class_310.method_1551().field_1705.method_1743().method_1803(message);
            }
        }

        class_310.method_1551().method_1507(null);

        Client.get().commandManager().handleMessage(message);
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void halal$renderSuggestions(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        halal$boxCount = 0;
        String raw = field_2382.method_1882();
        char prefix = Client.get().commandManager().getPrefix();

        if (raw.isEmpty() || raw.charAt(0) != prefix) {
            halal$suggestions = Collections.emptyList();
            return;
        }

        halal$suggestions = Client.get().commandManager().getSuggestions(raw);
        if (halal$suggestions.isEmpty()) return;

        if (halal$selected >= halal$suggestions.size()) halal$selected = 0;

        class_327 tr = class_310.method_1551().field_1772;
        int count = Math.min(halal$suggestions.size(), 10);

        int maxW = 0;
        for (int i = 0; i < count; i++) maxW = Math.max(maxW, tr.method_1727(halal$suggestions.get(i)));
        maxW += 6;

        int boxH = count * NIGHTIX_LINE_H;
        int boxX = field_2382.method_46426() - 2;
        int boxY = field_2382.method_46427() - boxH - 1;

        halal$boxX = boxX; halal$boxY = boxY; halal$boxW = maxW; halal$boxCount = count;

        ctx.method_25294(boxX, boxY, boxX + maxW, boxY + boxH, 0xE6000000);
        ctx.method_25294(boxX, boxY, boxX + maxW, boxY + 1, 0x40FFFFFF);

        for (int i = 0; i < count; i++) {
            int ly = boxY + i * NIGHTIX_LINE_H;
            boolean sel = (i == halal$selected);

            if (sel) ctx.method_25294(boxX, ly, boxX + maxW, ly + NIGHTIX_LINE_H, 0x55FFFFFF);

            ctx.method_51433(tr, halal$suggestions.get(i), boxX + 3, ly + 2, sel ? 0xFFFFFF55 : 0xFFBBBBBB, false);
        }
    }

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void halal$keyPressed(class_11908 keyInput, CallbackInfoReturnable<Boolean> cir) {
        if (halal$suggestions.isEmpty()) return;
        int sz = halal$suggestions.size();

        switch (keyInput.method_74228()) {
            case GLFW.GLFW_KEY_TAB -> {
                halal$apply(halal$suggestions.get(Math.min(halal$selected, sz - 1)));
                cir.setReturnValue(true);
            }
            case GLFW.GLFW_KEY_DOWN -> {
                halal$selected = (halal$selected + 1) % sz;
                cir.setReturnValue(true);
            }
            case GLFW.GLFW_KEY_UP -> {
                halal$selected = (halal$selected - 1 + sz) % sz;
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void halal$mouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        int button = click.method_74245();
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        if (halal$suggestions.isEmpty() || halal$boxCount == 0 || button != 0) return;

        if (mouseX >= halal$boxX && mouseX <= halal$boxX + halal$boxW
                && mouseY >= halal$boxY && mouseY <= halal$boxY + halal$boxCount * NIGHTIX_LINE_H) {
            int idx = (int)((mouseY - halal$boxY) / NIGHTIX_LINE_H);
            if (idx >= 0 && idx < halal$boxCount && idx < halal$suggestions.size()) {
                halal$apply(halal$suggestions.get(idx));
                cir.setReturnValue(true);
            }
        }
    }

    @Unique
    private void halal$apply(String s) {
        field_2382.method_1852(s);
        field_2382.method_1872(false);
        halal$selected = 0;
    }
}
