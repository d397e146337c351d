package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2828;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.utils.other.Instance;

/**
 * Criticals module
 * Performs critical hits using the selected mode
 */
@ModuleInfo(
        name = "Criticals",
        desc = "Автоматические критические удары (Packet / Mini-Hop / Vulcan)",
        category = Category.COMBAT
)
@Environment(EnvType.CLIENT)
public class Criticals extends Module {

    /**
     * Get module instance
     */
    public static Criticals getInstance() {
        return Instance.get(Criticals.class);
    }

    /**
     * Criticals mode:
     * - Packet: two position packets with a small vertical offset
     * - Mini-Hop: small jump before attack
     * - Vulcan: three position packets with descending offsets
     */
    public final ModeSetting mode = new ModeSetting(this, "Режим", "Packet", "Mini-Hop", "Vulcan");

    @EventHandler
    public void onEvent(EventUpdate event) {
    }

    /**
     * Perform critical hit (only while on ground)
     */
    public void doCrit() {
        if (!isEnabled() || mc.field_1724 == null || mc.method_1562() == null) return;

        // Only crit if on ground
        if (!mc.field_1724.method_24828()) return;

        double x = mc.field_1724.method_23317();
        double y = mc.field_1724.method_23318();
        double z = mc.field_1724.method_23321();

        String currentMode = mode.getValue();

        if ("Packet".equals(currentMode)) {
            // Basic packet-based critical
            mc.method_1562().method_52787(new class_2828.class_2829(x, y + 0.0625, z, false, false));
            mc.method_1562().method_52787(new class_2828.class_2829(x, y, z, false, false));
            // Выставляем fallDistance
            mc.field_1724.field_6017 = 0.1;

        } else if ("Mini-Hop".equals(currentMode)) {
            // Small jump
            mc.field_1724.method_18800(mc.field_1724.method_18798().field_1352, 0.2, mc.field_1724.method_18798().field_1350);

        } else if ("Vulcan".equals(currentMode)) {
            // Три пакета позиции с убывающей высотой + fallDistance
            mc.method_1562().method_52787(new class_2828.class_2829(x, y + 0.16477328182606651, z, false, false));
            mc.method_1562().method_52787(new class_2828.class_2829(x, y + 0.08307781780646721, z, false, false));
            mc.method_1562().method_52787(new class_2828.class_2829(x, y + 0.0030162615090425808, z, false, false));
            mc.field_1724.field_6017 = 0.1;
        }
    }

    /**
     * Check if conditions are met for critical
     */
    public boolean canCritical() {
        if (!isEnabled() || mc.field_1724 == null) return false;
        return mc.field_1724.method_24828() || mc.field_1724.method_18798().field_1351 < -0.01;
    }
}
