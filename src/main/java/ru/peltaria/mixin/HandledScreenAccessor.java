/*
 * Exposes the int fields field_2776 and field_2800 of class_465 as getScreenX and getScreenY
 * through Mixin accessors.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2776")
    int getScreenX();
    @Accessor("field_2800")
    int getScreenY();
}
