package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2535;
import net.minecraft.class_2547;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2596;
import net.minecraft.class_2815;
import net.minecraft.class_2856;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.ScreenCloseEvent;
import ru.peltaria.utils.annotation.IMinecraft;

@Environment(EnvType.CLIENT)
@Mixin(class_2535.class)
public class ClientConnectionMixin {

    @Unique
    private static boolean stackOverflowFix;

    @Inject(method = "method_10759", at = @At("HEAD"), cancellable = true)
    private static <T extends class_2547> void triggerReceivePacketEvent(class_2596<T> packet, class_2547 listener, CallbackInfo ci) {
        EventPacket eventPacket = new EventPacket(packet, EventPacket.Type.RECEIVE);
        eventPacket.hook();

        if (eventPacket.isCancelled()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_10747", at = @At("HEAD"), cancellable = true)
    private void onDisconnect(class_2561 reason, CallbackInfo ci) {
        if (reason != null) {
            // A translated reason reads as its language's text, so its key is checked instead.
            String s = reason.method_10851() instanceof class_2588 translatable ? translatable.method_11022() : reason.getString();
            if (s != null && (s.contains("requiredTexturePrompt") || s.contains("multiplayer.requiredTexturePrompt"))) {
                ci.cancel();
            }
        }
    }


    @Inject(method = "method_10743", at = @At("HEAD"), cancellable = true)
    private void triggerSendPacketEvent(class_2596<?> packet, CallbackInfo info) {
        if (stackOverflowFix) {
            return;
        }

        if (packet instanceof class_2856 cmd) {
            class_2856.class_2857 mode = cmd.comp_2164();
            if (mode == class_2856.class_2857.field_13015 || mode == class_2856.class_2857.field_13018
                    || mode == class_2856.class_2857.field_47667 || mode == class_2856.class_2857.field_47668) {
                info.cancel();
                stackOverflowFix = true;
                ((class_2535) (Object) this).method_10743(new class_2856(cmd.comp_2163(), class_2856.class_2857.field_13017));
                stackOverflowFix = false;
                return;
            }
        }

        EventPacket event = new EventPacket(packet, EventPacket.Type.SEND);
        event.hook();

        if (event.isCancelled()) {
            info.cancel();
        }

        class_2596<?> finalPacket;
        if ((finalPacket = event.getPacket()) != packet) {
            info.cancel();
            stackOverflowFix = true;
            if (IMinecraft.mc != null && IMinecraft.mc.method_1562() != null) {
                IMinecraft.mc.method_1562().method_52787(finalPacket);
            } else {
                ((class_2535) (Object) this).method_10743(finalPacket);
            }
            stackOverflowFix = false;
        }

        if (packet instanceof class_2815 closePacket) {
            class_310 mc = class_310.method_1551();
            if (mc != null) {
                ScreenCloseEvent closeEvent = new ScreenCloseEvent(mc.field_1755, closePacket.method_36168());
                closeEvent.hook();
                if (closeEvent.isCancelled()) {
                    info.cancel();
                }
            }
        }
    }
}
