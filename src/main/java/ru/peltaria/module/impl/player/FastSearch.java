package ru.peltaria.module.impl.player;

import net.minecraft.class_1799;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;

/**
 * FastSearch: Быстрый поиск предмета в руке на аукционе.
 */
@ModuleInfo(name = "FastSearch", desc = "Быстрый поиск предмета в руке на аукционе", category = Category.PLAYER)
public class FastSearch extends ru.peltaria.module.api.Module {

    @Override
    public void onEnable() {
        setEnabled(false);
        if (mc.field_1724 == null || mc.method_1562() == null) return;

        class_1799 stack = mc.field_1724.method_6047();
        if (stack.method_7960()) return;

        String searchName = stack.method_7964().getString()
                .replaceAll("§.", "")
                .trim();

        if (searchName.startsWith("[") && searchName.endsWith("]")) {
            searchName = searchName.substring(1, searchName.length() - 1);
        }

        if (!searchName.isEmpty()) {
            mc.method_1562().method_45730("ah search " + searchName);
        }
    }
}
