package ru.peltaria.module.impl.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(name = "Panic Leave", desc = "Экстренный сейв / выход с сервера по бинду", category = Category.PLAYER)
@Environment(EnvType.CLIENT)
public class PanicLeave extends ru.peltaria.module.api.Module {
    public ModeSetting action = new ModeSetting(this, "Действие", "/home", "/spawn", "/hub", "Disconnect");

    @Override
    public void onEnable() {
        if (mc.field_1724 == null || mc.method_1562() == null) {
            toggle();
            return;
        }

        String act = action.getValue();
        if (act.equalsIgnoreCase("Disconnect")) {
            mc.method_1562().method_48296().method_10747(
                    class_2561.method_43470("§c[Halal Client] Экстренный выход (Panic)!"));
        } else {
            if (act.startsWith("/")) {
                mc.field_1724.field_3944.method_45730(act.substring(1));
            } else {
                mc.field_1724.field_3944.method_45729(act);
            }
            NotificationManager.send("Выполнено: " + act, NotificationManager.Type.INFO, 1500L);
        }
        toggle();
    }
}
