/*
 * Opens an emote wheel screen when the bound key or mouse button is held, and plays an emote
 * picked from it. triggerEmote plays the sound locally at the set volume. It can then broadcast
 * the emote with the player's position and hearing radius, send its phrase to chat, and always
 * shows a short notification.
 */
package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.irc.IrcManager;
import ru.peltaria.manager.sound.DotaSoundManager;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.screen.DotaWheelScreen;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(name = "Dota Emotes", category = Category.OTHER, desc = "Колесо фраз и звуков Dota 2 с синхронизацией по сети между клиентами")
@Environment(EnvType.CLIENT)
public class DotaEmotes extends ru.peltaria.module.api.Module {

    private final BindSetting wheelKey = new BindSetting(this, "Кнопка колеса", GLFW.GLFW_KEY_G);
    private final BooleanSetting syncNetwork = new BooleanSetting(this, "Синхронизация по сети", true);
    private final SliderSetting radius = new SliderSetting(this, "Радиус слышимости", 35f, 10f, 100f, 5f);
    private final BooleanSetting chatSend = new BooleanSetting(this, "Дублировать в чат", false);
    private final SliderSetting volume = new SliderSetting(this, "Громкость звука", 0.85f, 0.1f, 1.0f, 0.05f);

    /**
     * Returns the stored bind, where onTick treats -1 as unbound.
     */
    public int getWheelKey() {
        return wheelKey.get();
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        int k = wheelKey.get();
        // The key is polled only while no screen is open. Once the wheel is showing, holding the
        // key does not reopen it on each tick.
        if (k != -1 && mc.field_1755 == null) {
            // Коды 0-7 — кнопки мыши, остальные — клавиши клавиатуры
            boolean pressed = (k >= 0 && k <= 7) ?
                    GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), k) == GLFW.GLFW_PRESS :
                    class_3675.method_15987(mc.method_22683(), k);

            if (pressed) {
                mc.method_1507(new DotaWheelScreen(this));
            }
        }
    }

    public void triggerEmote(DotaSoundManager.Emote emote) {
        // With no emote or no player, nothing happens, including the notification.
        if (emote == null || mc.field_1724 == null) return;

        // 1. Локальное воспроизведение звука
        DotaSoundManager.getInstance().playEmote(emote, volume.getValue());

        // 2. Синхронизация с другими клиентами
        if (syncNetwork.getValue()) {
            // The player's current coordinates and the radius setting go with the emote id and
            // title.
            IrcManager.getInstance().sendDotaEmote(
                    emote.id(),
                    emote.title(),
                    mc.field_1724.method_23317(),
                    mc.field_1724.method_23318(),
                    mc.field_1724.method_23321(),
                    radius.getValue().floatValue()
            );
        }

        // 3. Дублирование в чат
        if (chatSend.getValue() && mc.field_1724.field_3944 != null) {
            // The phrase goes out as an ordinary chat message over the player's connection.
            mc.field_1724.field_3944.method_45729(emote.chatPhrase());
        }

        // 4. Локальное уведомление
        NotificationManager.send(emote.icon() + " " + emote.title(), NotificationManager.Type.INFO, 2000L);
    }
}
