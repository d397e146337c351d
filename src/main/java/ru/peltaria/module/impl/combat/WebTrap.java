package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2868;
import net.minecraft.class_2879;
import net.minecraft.class_3965;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@ModuleInfo(name = "Web Trap", desc = "Автоматически ставит паутину под ноги противника", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class WebTrap extends ru.peltaria.module.api.Module {

	public SliderSetting range = new SliderSetting(this, "Дистанция", 4.2F, 2F, 6F, 0.2F);
	public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 100F, 50F, 500F, 25F);
	public BooleanSetting swapBack = new BooleanSetting(this, "Свап обратно", true);

	private final StopGPT timer = new StopGPT();

	@EventHandler
	public void onTick(EventTick tick) {
		if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

		if (!timer.hasTimePassed((long) delay.getValue().floatValue())) return;

		// Ищем слот с паутиной
		int webSlot = findWebSlot();
		if (webSlot == -1 && !mc.field_1724.method_6079().method_31574(class_1802.field_8786)) return;

		// Находим ближайшего противника
		class_1657 target = findNearestTarget();
		if (target == null) return;

		// Позиция для паутины - прямо под ноги противнику
		class_2338 targetBlockPos = target.method_24515();

		// Проверяем, что блок не занят
		if (!mc.field_1687.method_22347(targetBlockPos)) return;

		class_1268 hand = mc.field_1724.method_6079().method_31574(class_1802.field_8786) ? class_1268.field_5810 : class_1268.field_5808;
		int previousSlot = mc.field_1724.method_31548().method_67532();

		if (hand == class_1268.field_5808 && webSlot != -1) {
			setSlot(webSlot);
		}

		// Размещаем паутину
		class_3965 hitResult = new class_3965(
			new class_243(targetBlockPos.method_10263() + 0.5, targetBlockPos.method_10264() + 0.5, targetBlockPos.method_10260() + 0.5),
			class_2350.field_11036,
			targetBlockPos.method_10074(),
			false
		);

		mc.field_1761.method_2896(mc.field_1724, hand, hitResult);

		if (mc.field_1724.field_3944 != null) {
			mc.field_1724.field_3944.method_52787(new class_2879(hand));
		}

		if (swapBack.getValue() && hand == class_1268.field_5808) {
			setSlot(previousSlot);
		}

		timer.reset();
	}

	private void setSlot(int slot) {
		mc.field_1724.method_31548().method_61496(slot);
		if (mc.field_1724.field_3944 != null) {
			mc.field_1724.field_3944.method_52787(new class_2868(slot));
		}
	}

	private class_1657 findNearestTarget() {
		class_1657 nearest = null;
		double minDistance = range.getValue().floatValue();

		for (class_1657 player : mc.field_1687.method_18456()) {
			if (player == mc.field_1724 || !player.method_5805() || player.method_7325()) continue;

			double distance = mc.field_1724.method_5739(player);
			if (distance < minDistance) {
				minDistance = distance;
				nearest = player;
			}
		}

		return nearest;
	}

	private int findWebSlot() {
		for (int i = 0; i < 9; i++) {
			class_1799 stack = mc.field_1724.method_31548().method_5438(i);
			if (!stack.method_7960() && stack.method_31574(class_1802.field_8786)) {
				return i;
			}
		}
		return -1;
	}

}
