package ru.peltaria.module.impl.display;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.module.impl.display.interfaceimpl.ArmorStatus;
import ru.peltaria.module.impl.display.interfaceimpl.BossBarHud;
import ru.peltaria.module.impl.display.interfaceimpl.CustomHotbar;
import ru.peltaria.module.impl.display.interfaceimpl.InventoryHUD;
import ru.peltaria.module.impl.display.interfaceimpl.Keystrokes;
import ru.peltaria.module.impl.display.interfaceimpl.ScoreBoardHud;
import ru.peltaria.module.impl.display.interfaceimpl.TotemCounter;
import ru.peltaria.module.impl.display.interfaceimpl.WaypointsHud;
import ru.peltaria.module.impl.display.interfaceimpl.Element;
import ru.peltaria.utils.other.Instance;

/**
 * The client HUD: one instance of each element, drawn at its DragSetting while the module is on.
 * Element, drag and switch share the element's HudConfig key as their name.
 */
@ModuleInfo(name = "Interface", desc = "Элементы HUD клиента", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class InterFace extends Module {

    public final SliderSetting sizeHud = new SliderSetting(this, "Размер HUD", 1f, 0.5f, 1.5f, 0.05f);
    public final SliderSetting alphaHUD = new SliderSetting(this, "Прозрачность HUD", 1f, 0f, 1f, 0.05f);
    public final ModeSetting hudBackground = new ModeSetting(this, "Фон HUD", "Стекло (Блюр)", "Тёмный", "Без фона (FPS)", "Прозрачный");
    public final ModeSetting scoreboardBg = new ModeSetting(this, "Фон скорборда", "Стекло (Блюр)", "Тёмный", "Без фона", "Ванильный");

    /** One HUD element with its place on screen and its on/off switch. */
    @Environment(EnvType.CLIENT)
    public record Hud(String name, Element element, DragSetting drag, BooleanSetting shown) {}

    /** Default places on a 427x240 scaled screen that keep the elements apart. */
    public final List<Hud> huds = List.of(
            hud("Keystrokes", new Keystrokes(), 5, 45),
            hud("Inventory HUD", new InventoryHUD(), 216, 130),
            hud("BossBar", new BossBarHud(), 121, 5),
            hud("Scoreboard", new ScoreBoardHud(), 330, 30),
            hud("Armor Status", new ArmorStatus(), 5, 188),
            hud("Waypoints", new WaypointsHud(), 5, 5),
            hud("Totem Counter", new TotemCounter(), 5, 160),
            hud("Hotbar", new CustomHotbar(), 121, 213));

    private Hud hud(String name, Element element, float x, float y) {
        return new Hud(name, element, new DragSetting(this, name, x, y), new BooleanSetting(this, name, true));
    }

    public static InterFace getInstance() {
        return Instance.get(InterFace.class);
    }

    /** Also under an open screen: the HUD editor in a world relies on this pass. */
    @EventHandler
    public void onDisplay(EventDisplay event) {
        render(event.getDrawContext(), event.getPartialTicks());
    }

    /** Draws every switched-on element, each through the overload that takes what it needs. */
    public void render(class_332 ctx, float delta) {
        for (Hud hud : huds) {
            if (!hud.shown().getValue()) continue;
            if (hud.element() instanceof InventoryHUD inv) inv.onRender(hud.drag(), this, new EventDisplay(ctx, delta));
            else if (hud.element() instanceof ScoreBoardHud sb) sb.onRender(hud.drag(), this, ctx);
            else if (hud.element() instanceof CustomHotbar hb) hb.onRender(hud.drag(), this, ctx);
            else hud.element().onRender(hud.drag(), this);
        }
    }
}
