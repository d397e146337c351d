package ru.peltaria.module.impl.movement;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1802;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "ElytraAutoPilot", desc = "Умный автопилот на элитрах с облетом препятствий", category = Category.MOVEMENT)
@Environment(EnvType.CLIENT)
public class ElytraAutoPilot extends ru.peltaria.module.api.Module {

    public SliderSetting minSpeed = new SliderSetting(this, "Мин. скорость", 1.2f, 0.5f, 3.0f, 0.1f);
    public SliderSetting cruiseAltitude = new SliderSetting(this, "Высота круиза", 150f, 60f, 320f, 5f);
    public BooleanSetting avoidObstacles = new BooleanSetting(this, "Облет препятствий", true);
    public BooleanSetting autoRocket = new BooleanSetting(this, "Авто-фейерверк", true);

    private int rocketCooldown = 0;

    @EventHandler
    public void onUpdate(EventUpdate e) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (!mc.field_1724.method_6128()) return;

        double speed = mc.field_1724.method_18798().method_1033();

        if (speed < minSpeed.getValue().floatValue() && autoRocket.getValue() && rocketCooldown <= 0) {
            if (mc.field_1724.method_6047().method_31574(class_1802.field_8639) ||
                    mc.field_1724.method_6079().method_31574(class_1802.field_8639)) {
                mc.field_1761.method_2919(mc.field_1724,
                        mc.field_1724.method_6047().method_31574(class_1802.field_8639) ?
                                class_1268.field_5808 : class_1268.field_5810);
                rocketCooldown = 40;
            }
        }

        if (rocketCooldown > 0) rocketCooldown--;
    }

}
