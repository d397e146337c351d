/*
 * Hooks three methods of class_897 on the client to change entity labels. At the head of
 * method_3926 it may cancel label drawing, at the head of method_62426 it may force a null result,
 * and at the tail of method_62354 it appends a coloured health figure to the label stored in the
 * render state. Each hook looks up its module singleton on every call and returns early when that
 * module is missing or disabled, leaving the vanilla path unchanged.
 */
package ru.peltaria.mixin;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.module.impl.render.NameTag;
import ru.peltaria.module.impl.render.Optimization;
import ru.peltaria.module.impl.render.ZakoHealth;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public class EntityRendererMixin<T extends class_1297, S extends class_10017> {

    @Inject(method = "method_3926", at = @At("HEAD"), cancellable = true)
    private void onRenderLabelIfPresent(S renderState, class_4587 matrices,
                                        class_11659 vertexConsumers, class_12075 light, CallbackInfo info) {
        // The static Optimization.active flag is checked before get(), and the module's enabled
        // state and cullMobNametags setting are checked after it. When all three hold, every label
        // whose field_58171 is not class_1299.field_6097 is cancelled before NameTag is consulted.
        if (Optimization.active) {
            Optimization opt = Optimization.get();
            if (opt != null && opt.isEnabled() && opt.cullMobNametags.getValue()) {
                if (renderState.field_58171 != class_1299.field_6097) {
                    info.cancel();
                    return;
                }
            }
        }

        NameTag nt = NameTag.get();
        if (nt == null || !nt.isEnabled()) return;

        // For class_1299.field_6097 with the NameTag player setting on, the label is cancelled
        // only when field_53337 is null; a non-null label still draws.
        if (renderState.field_58171 == class_1299.field_6097 && nt.player.getValue()) {
            if (renderState.field_53337 == null) {
                info.cancel();
            }
        }
    }

    @Inject(method = "method_62426", at = @At("HEAD"), cancellable = true)
    private void hookNametag(T entity, CallbackInfoReturnable<class_2561> returnable) {
        NameTag nt = NameTag.get();
        if (nt == null || !nt.isEnabled()) return;

        // Setting null replaces the vanilla result for class_1657 entities. With ignoreNaked on,
        // an entity for which NameTag.hasArmor is false returns early and keeps the vanilla
        // result.
        if (entity instanceof class_1657 player && nt.player.getValue()) {
            if (nt.ignoreNaked.getValue()) {
                if (!NameTag.hasArmor(player)) return;
            }
            returnable.setReturnValue(null);
        }
    }

    @Inject(method = "method_62354", at = @At("TAIL"))
    private void onUpdateRenderState(T entity, S renderState, float tickDelta, CallbackInfo info) {
        if (!(entity instanceof class_1657 player)) return;

        ZakoHealth zako = ZakoHealth.getInstance();
        if (zako == null || !zako.isEnabled() || !zako.nametagHealth.getValue()) return;

        class_2561 currentName = renderState.field_53337;
        // A null label is left null, so health text never appears without a name.
        if (currentName == null) return;

        float hp = player.method_6032();
        // For hp 7.5 this builds " 7.5", with a leading space, coloured by getZakoFormatting(7.5).
        // Locale.US keeps a point as the separator whatever the default locale is.
        class_2561 healthPart = class_2561.method_43470(" " + String.format(Locale.US, "%.1f", hp))
            .method_27692(ZakoHealth.getZakoFormatting(hp));

        // A new empty text gets the old label and then the health part appended, so the label
        // keeps its own styling apart from the health colour.
        renderState.field_53337 = class_2561.method_43473()
            .method_10852(currentName)
            .method_10852(healthPart);
    }
}
