package ru.peltaria.module.impl.movement;

import net.minecraft.class_1690;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "BoatFly", desc = "Полёт на лодке", category = Category.MOVEMENT)
public class BoatFly extends ru.peltaria.module.api.Module {

    public SliderSetting horizontalSpeed = new SliderSetting(this, "Горизонтальная скорость", 1.0f, 0.1f, 5.0f, 0.1f);
    public SliderSetting verticalSpeed = new SliderSetting(this, "Вертикальная скорость", 0.5f, 0.1f, 3.0f, 0.1f);

    @Override
    public void onDisable() {
        if (mc.field_1724 != null && mc.field_1724.method_5854() instanceof class_1690 boat) {
            boat.field_5960 = false;
            boat.method_5875(false);
        }
    }

    @EventHandler
    public void onTick(EventTick tick) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        if (mc.field_1724.method_5854() instanceof class_1690 boat) {
            boat.field_5960 = true;
            boat.method_5875(true);

            float yaw = mc.field_1724.method_36454();
            boat.method_36456(yaw);

            double speed = horizontalSpeed.getValue().floatValue();
            double v = verticalSpeed.getValue().floatValue();

            double dx = 0.0;
            double dy = 0.0;
            double dz = 0.0;

            if (mc.field_1690.field_1903.method_1434()) {
                dy += v;
            }
            if (mc.field_1690.field_1832.method_1434()) {
                dy -= v;
            }

            float moveForward = 0.0f;
            float moveStrafe = 0.0f;

            if (mc.field_1690.field_1894.method_1434()) {
                moveForward += 1.0f;
            }
            if (mc.field_1690.field_1881.method_1434()) {
                moveForward -= 1.0f;
            }
            if (mc.field_1690.field_1913.method_1434()) {
                moveStrafe += 1.0f;
            }
            if (mc.field_1690.field_1849.method_1434()) {
                moveStrafe -= 1.0f;
            }

            if (moveForward != 0.0f || moveStrafe != 0.0f) {
                float yawRadians = (float) Math.toRadians(yaw);

                if (moveForward != 0.0f) {
                    if (moveStrafe > 0.0f) {
                        yawRadians += (float) Math.toRadians(moveForward > 0.0f ? -45.0 : 45.0);
                    } else if (moveStrafe < 0.0f) {
                        yawRadians += (float) Math.toRadians(moveForward > 0.0f ? 45.0 : -45.0);
                    }
                    moveStrafe = 0.0f;
                    moveForward = moveForward > 0.0f ? 1.0f : -1.0f;
                }

                dx = (moveForward * -class_3532.method_15374(yawRadians) + moveStrafe * class_3532.method_15362(yawRadians)) * speed;
                dz = (moveForward * class_3532.method_15362(yawRadians) + moveStrafe * class_3532.method_15374(yawRadians)) * speed;
            }

            boat.method_18799(new class_243(dx, dy, dz));
        }
    }
}
