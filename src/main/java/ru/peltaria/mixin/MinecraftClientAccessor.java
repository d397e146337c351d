/*
 * Mixin accessor exposing a setter for class_310's field_1726. @Mutable removes the final modifier
 * so the setter can write the field after construction.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public interface MinecraftClientAccessor {
    @Mutable
    @Accessor("field_1726")
    void setSession(class_320 session);
}
