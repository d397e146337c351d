package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1511;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2868;
import net.minecraft.class_2879;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@Environment(EnvType.CLIENT)
@ModuleInfo(name = "Crystal Tap", desc = "Быстрый полуавтоматический тап по кристаллам", category = Category.COMBAT)
public class CrystalTap extends ru.peltaria.module.api.Module {

    public BooleanSetting autoPlace = new BooleanSetting(this, "Авто-установка", true);
    public SliderSetting placeDelay = new SliderSetting(this, "Задержка установки", 20.0f, 0.0f, 200.0f, 10f);
    public SliderSetting breakDelay = new SliderSetting(this, "Задержка взрыва", 20.0f, 0.0f, 200.0f, 10f);

    private final StopGPT placeTimer = new StopGPT();
    private final StopGPT breakTimer = new StopGPT();

    @EventHandler
    public void onTick(EventTick tick) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        class_239 hitResult = mc.field_1765;
        if (hitResult == null) return;

        // 1. Взрыв кристалла (наведение взглядом по кристаллу)
        if (hitResult.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) hitResult;
            if (entityHit.method_17782() instanceof class_1511) {
                if (breakTimer.hasTimePassed((long) breakDelay.getValue().floatValue())) {
                    mc.field_1761.method_2918(mc.field_1724, entityHit.method_17782());
                    mc.field_1724.method_6104(class_1268.field_5808);
                    breakTimer.reset();
                }
                return; // Если наводимся на кристалл, ничего не устанавливаем
            }
        }

        // 2. Быстрая установка кристалла (наведение взглядом на блок)
        if (autoPlace.getValue() && hitResult.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hitResult;
            class_2338 pos = blockHit.method_17777();
            class_2680 blockState = mc.field_1687.method_8320(pos);

            if ((blockState.method_26204() == class_2246.field_10540 || blockState.method_26204() == class_2246.field_9987)) {
                if (placeTimer.hasTimePassed((long) placeDelay.getValue().floatValue())) {
                    int crystalSlot = findHotbarItem(class_1802.field_8301);
                    if (crystalSlot != -1 || mc.field_1724.method_6047().method_31574(class_1802.field_8301) || mc.field_1724.method_6079().method_31574(class_1802.field_8301)) {
                        class_1268 shotHand = mc.field_1724.method_6079().method_31574(class_1802.field_8301) ? class_1268.field_5810 : class_1268.field_5808;

                        int currentSlot = mc.field_1724.method_31548().method_67532();
                        if (shotHand == class_1268.field_5808 && crystalSlot != -1 && currentSlot != crystalSlot) {
                            mc.field_1724.method_31548().method_61496(crystalSlot);
                            if (mc.field_1724.field_3944 != null) {
                                mc.field_1724.field_3944.method_52787(new class_2868(crystalSlot));
                            }
                        }

                        mc.field_1761.method_2896(mc.field_1724, shotHand, blockHit);
                        if (mc.field_1724.field_3944 != null) {
                            mc.field_1724.field_3944.method_52787(new class_2879(shotHand));
                        }
                        placeTimer.reset();
                    }
                }
            }
        }
    }

    private int findHotbarItem(class_1792 item) {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(item)) return i;
        }
        return -1;
    }
}
