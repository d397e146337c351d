package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.UnHook;
import ru.peltaria.screen.MainMenuScreen;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {
    /**
     * With UnHook enabled, the vanilla title screen initializes untouched. Otherwise
     * MainMenuScreen is opened. ci is never cancelled, so the vanilla init still runs after
     * method_1507 returns.
     */
    @Inject(method = "method_25426", at = @At("HEAD"), cancellable = true)
    private void onInit(CallbackInfo ci) {
        try {
            if (Client.get() != null && Client.get().moduleManager() != null) {
                UnHook unhookModule = Client.get().moduleManager().get(UnHook.class);
                if (unhookModule != null && unhookModule.isEnabled()) return;
            }

            // Any exception, such as a failing lookup, leaves the vanilla title screen in place.
            class_310.method_1551().method_1507(new MainMenuScreen());
        } catch (Exception ignored) {}
    }
}
