package ru.peltaria.module.impl.utils;

import ru.peltaria.Client;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;

@ModuleInfo(name = "Panic", desc = "Экстренное отключение всех активных модулей и очистка экрана", category = Category.OTHER)
public class PanicModule extends Module {

    @Override
    public void onEnable() {
        if (Client.get != null && Client.get.getModuleManager() != null) {
            for (Module module : Client.get.getModuleManager().values()) {
                if (module != this && module.isEnabled()) {
                    module.setEnabled(false);
                }
            }
        }
        
        if (mc.field_1755 != null) {
            mc.method_1507(null);
        }
        
        // Сразу выключаем панику после срабатывания
        setEnabled(false);
    }
}
