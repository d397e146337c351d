package ru.peltaria.module.impl.combat.aura;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;

import ru.peltaria.module.impl.combat.AttackAura;
import ru.peltaria.utils.annotation.IMinecraft;

@Environment(EnvType.CLIENT)
public interface RotationAura extends IMinecraft {

	void onRotation(AttackAura aura, class_1309 target, float[] rotation, boolean attackable);

}
