package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.screen.SettingsScreen;

/* Перехватывает открытие стандартных Опций и подставляет SettingsScreen */
@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public class OptionsScreenMixin {
    /**
     * Shadowed parent screen, handed on unchanged to SettingsScreen.
     */
    @Shadow
    @Final
    private class_437 field_2501;  // parent

    @Shadow
    @Final
    private class_315 field_2502;  // settings

    /**
     * Cancelling at HEAD stops the vanilla init before it builds any widgets. SettingsScreen then
     * takes over, so every opening of this options screen ends in SettingsScreen.
     */
    @Inject(method = "method_25426", at = @At("HEAD"), cancellable = true)
    private void onInit(CallbackInfo ci) {
        // Отменяем инициализацию стандартного экрана
        ci.cancel();

        // Открываем наш кастомный экран настроек
        class_310.method_1551().method_1507(
                new SettingsScreen(this.field_2501, this.field_2502)
        );
    }
}
