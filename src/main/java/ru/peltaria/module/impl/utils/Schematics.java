/*
 * Connects key presses and 3D rendering to SchematicManager and SchematicRenderHandler, and is
 * enabled as soon as it is constructed. Each render event draws the hologram through
 * SchematicRenderHandler. Key presses open SchematicsScreen, or ask the manager to lock, unlock or
 * rotate the active blueprint. Every key action needs no screen to be open, and the lock and
 * rotate keys do nothing until the manager has an active blueprint.
 */
package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.schematic.SchematicManager;
import ru.peltaria.manager.schematic.SchematicRenderHandler;
import ru.peltaria.manager.schematic.SchematicsScreen;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ButtonSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(
        name = "Schematics",
        category = Category.OTHER,
        desc = "50+ Мега-Схем: Ваншот-Орудия, Орбитальная TNT-пушка 32x, ловушки и авто-фермы с 3D контуром."
)
@Environment(EnvType.CLIENT)
public class Schematics extends ru.peltaria.module.api.Module {


    /**
     * Opens the same screen as openMenuKey, but from the settings menu, where the no-open-screen
     * check in onKey does not apply.
     */
    public final ButtonSetting openScreenBtn = new ButtonSetting(this, "🚀 Открыть меню 50 схем", () ->
            mc.method_1507(new SchematicsScreen()));

    public final BindSetting openMenuKey = new BindSetting(this, "Открыть меню схем", GLFW.GLFW_KEY_B);
    public final BindSetting lockKey = new BindSetting(this, "Закрепить/Открепить", GLFW.GLFW_KEY_F);
    public final BindSetting rotateKey = new BindSetting(this, "Повернуть на 90°", GLFW.GLFW_KEY_R);

    private final BooleanSetting notify = new BooleanSetting(this, "Уведомления", true);

    public Schematics() {
        setEnabled(true, false);
    }

    @Override
    public void onEnable() {
        // The notice is sent before super.onEnable runs. When notify is off, enabling shows
        // nothing.
        if (notify.getValue()) {
            NotificationManager.send("50+ Схем готовы! Нажмите [ B ] или откройте в меню", NotificationManager.Type.INFO, 3000L);
        }
        super.onEnable();
    }

    @EventHandler
    public void onRender3D(EventRender3D event) {
        SchematicRenderHandler.render3DHologram(event.getMatrixStack());
    }

    @EventHandler
    public void onKey(EventKey event) {
        SchematicManager mgr = SchematicManager.getInstance();

        // The checks run in order and each one returns, so if two binds share a key only the first
        // match acts. For example, if lockKey and rotateKey are both bound to R, pressing R locks
        // or unlocks without rotating.
        if (event.getKey() == openMenuKey.get() && mc.field_1755 == null) {
            mc.method_1507(new SchematicsScreen());
            return;
        }

        // The field_1755 null check means keys pressed while any screen is open are ignored. The
        // blueprint check keeps lockOrUnlock from being called with nothing active.
        if (event.getKey() == lockKey.get() && mc.field_1755 == null && mgr.getActiveBlueprint() != null) {
            mgr.lockOrUnlock();
            return;
        }

        if (event.getKey() == rotateKey.get() && mc.field_1755 == null && mgr.getActiveBlueprint() != null) {
            mgr.rotate();
        }
    }
}
