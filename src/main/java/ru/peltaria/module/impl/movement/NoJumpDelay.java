package ru.peltaria.module.impl.movement;

import java.lang.reflect.Field;

import net.minecraft.class_1309;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;

@ModuleInfo(name = "NoJumpDelay", category = Category.MOVEMENT)
public class NoJumpDelay extends Module {
    // Поле с задержкой прыжка (jumpingCooldown), доступ через reflection
    private static Field jumpingCooldownField;

    static {
        try {
            jumpingCooldownField = class_1309.class.getDeclaredField("field_6228");
            jumpingCooldownField.setAccessible(true);
        } catch (Exception e) {
            for (Field f : class_1309.class.getDeclaredFields()) {
                if (f.getType() == int.class && "field_6228".equals(f.getName())) {
                    f.setAccessible(true);
                    jumpingCooldownField = f;
                    break;
                }
            }
        }
    }

    @EventHandler
    public void onTick(EventTick e) {
        if (mc.field_1724 == null || jumpingCooldownField == null)
            return;

        try {
            jumpingCooldownField.setInt(mc.field_1724, 0);
        } catch (Exception ignored) {
        }
    }
}
