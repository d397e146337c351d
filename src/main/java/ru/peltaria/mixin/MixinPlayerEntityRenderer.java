/*
 * Adds two feature renderers to every player renderer and, for the NameTag module, clears vanilla
 * label fields on the player's render state. The constructor hook runs at TAIL, so
 * ChinaHatFeatureRenderer and CosmeticsFeatureRenderer are registered once per renderer, after the
 * vanilla layers. The method_62604 hook also runs at TAIL, after vanilla has filled the state, so
 * its nulls override what vanilla just set.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1657;
import net.minecraft.class_5617;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.render.NameTag;
import ru.peltaria.utils.render.ChinaHatFeatureRenderer;
import ru.peltaria.utils.render.CosmeticsFeatureRenderer;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class MixinPlayerEntityRenderer {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(class_5617.class_5618 ctx, boolean slim, CallbackInfo ci) {
        // The cast through Object lets the mixin class refer to itself as the target renderer
        // type.
        class_1007 renderer = (class_1007)(Object)this;
        renderer.method_4046(new ChinaHatFeatureRenderer(renderer));
        renderer.method_4046(new CosmeticsFeatureRenderer(renderer));
    }

    @Inject(
            method = "method_62604",
            at = @At("TAIL")
    )
    private void onUpdateRenderState(class_11890 player, class_10055 state, float tickDelta, CallbackInfo ci) {
        NameTag esp = NameTag.get();
        // Labels stay when the module is missing or off, or when its player option is disabled.
        if (esp == null || !esp.isEnabled() || !esp.player.getValue()) return;

        if (esp.ignoreNaked.getValue()) {
            // With ignoreNaked on, a class_1657 for which NameTag.hasArmor is false keeps its
            // vanilla label. Players that are not class_1657 instances fall through and are
            // cleared.
            if (player instanceof class_1657 p && !NameTag.hasArmor(p)) return;
        }

        // Hide the vanilla name label so the custom name tag replaces it
        state.field_53525 = null;
        state.field_53337 = null;
    }
}
