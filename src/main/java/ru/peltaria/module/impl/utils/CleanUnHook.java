/*
 * When switched on, this module turns off every other enabled module known to the client's module
 * manager and then turns itself off, so enabling it acts as a one-shot action rather than a
 * lasting state.
 */
package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(
        name = "CleanUnHook",
        desc = "Безопасная чистая выгрузка клиента из памяти",
        category = Category.OTHER
)
@Environment(EnvType.CLIENT)
public class CleanUnHook extends Module {
    public BooleanSetting clearChatLogs    = new BooleanSetting(this, "Очистить логи чата", true);
    public BooleanSetting restoreWindowTitle = new BooleanSetting(this, "Вернуть титл Minecraft", true);

    @Override
    public void onEnable() {
        // Отключаем все включённые модули
        if (Client.get != null && Client.get.getModuleManager() != null) {
            for (Module m : Client.get.getModuleManager().values()) {
                // Excluding this module keeps the loop from toggling the module that is running
                // it, and modules that are already off are left alone.
                if (m != this && m.isEnabled()) {
                    m.setEnabled(false, false);
                }
            }
        }
        
        // This call sits outside the null check, so the module switches itself back off even when
        // no client or module manager is available.
        setEnabled(false, false);
    }
}
