/*
 * Recolours the damage tint by overwriting pixels of a texture held in a private field of the
 * object returned by mc.field_1773.method_22975(), then re-uploading that texture. Enabling paints
 * the colour computed from the settings, and each tick repaints only when the computed value
 * differs from the last one written. Disabling paints a fixed default back. The reflected Field is
 * cached in a static shared by both painting methods, and lastAppliedColor records whatever was
 * last painted.
 */
package ru.peltaria.module.impl.render;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_4608;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.colors.ColorUtil;

@ModuleInfo(
        name = "Hit Color",
        desc = "Кастомный цвет урона сущностей",
        category = Category.RENDER
)
@Environment(EnvType.CLIENT)
public class HitColor extends ru.peltaria.module.api.Module {

    /**
     * Mode strings are compared by exact text in calcCurrentColor; any value other than the first
     * three falls through to the custom colour.
     */
    public ModeSetting colorMode = new ModeSetting(this, "Режим цвета",
            "White", "Purple", "Theme", "Custom");

    /**
     * Only the low 24 bits of this colour are used; its alpha byte is replaced by the slider
     * value.
     */
    public ColorSetting customColor = new ColorSetting(this, "Цвет", 0xFF00FFFF)
            .setVisible(() -> colorMode.is("Custom"));

    /**
     * Scaled by 255 and truncated, so 0.70 gives 178 and 1.0 gives 255.
     */
    public SliderSetting alpha = new SliderSetting(this, "Прозрачность", 0.70f, 0.2f, 1f, 0.05f);

    /**
     * Looked up lazily on the first paint or reset that reaches it, then reused; being static,
     * every instance shares it.
     */
    private static Field overlayTextureField = null;

    /**
     * Starts at 0, so the first tick whose computed colour is non-zero triggers a repaint.
     */
    private int lastAppliedColor = 0;

    @Override
    protected void onEnable() {
        super.onEnable();
        // Paints at once instead of waiting for the first tick.
        updateOverlayColor();
    }

    @Override
    protected void onDisable() {
        super.onDisable();
        // Without this the custom colour would stay in the texture after the module is turned off.
        resetOverlayColor();
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1773 == null) return;
        
        // Пересчитываем цвет, если он изменился из-за настроек или прозрачности
        int currentColor = calcCurrentColor();
        // Comparing with the last painted value avoids re-uploading the texture every tick; in
        // Theme mode it also picks up changes to the client colour.
        if (currentColor != lastAppliedColor) {
            updateOverlayColor();
        }
    }

    /**
     * Packs ARGB from the alpha slider and the mode's RGB; for example, Purple at alpha 0.70 gives
     * a=178, r=180, g=60, b=255, returning 0xB2B43CFF.
     */
    private int calcCurrentColor() {
        int a = (int)(alpha.getValue() * 255);
        
        // Проставляем цвета в зависимости от выбранного режима
        int r, g, b;
        String mode = colorMode.getValue();
        if (mode.equals("White")) {
            r = 255; g = 255; b = 255;
        } else if (mode.equals("Purple")) {
            r = 180; g = 60; b = 255;
        } else if (mode.equals("Theme")) {
            int color = ColorUtil.client();
            r = (color >> 16) & 0xFF;
            g = (color >> 8) & 0xFF;
            b = color & 0xFF;
        } else {
            int color = customColor.getValue();
            r = (color >> 16) & 0xFF;
            g = (color >> 8) & 0xFF;
            b = color & 0xFF;
        }

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public void updateOverlayColor() {
        if (mc.field_1773 == null) return;

        try {
            class_4608 overlay = mc.field_1773.method_22975();
            // Each early return happens before lastAppliedColor is set, so the next tick tries
            // again.
            if (overlay == null) return;

            // 1. Получение поля текстуры через Reflection
            if (overlayTextureField == null) {
                overlayTextureField = class_4608.class.getDeclaredField("field_21013");
                overlayTextureField.setAccessible(true);
            }

            class_1043 overlayTex = (class_1043) overlayTextureField.get(overlay);
            if (overlayTex == null) return;

            class_1011 img = overlayTex.method_4525(); // getImage
            if (img == null) return;

            int target = calcCurrentColor();
            // This is recorded before the pixels are written, so if writing throws, ticks will not
            // retry until the computed colour changes.
            lastAppliedColor = target;

            // 2. Изменение пикселей (красный цвет в текстуре damage)
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 16; j++) {
                    img.method_61941(j, i, target);
                }
            }

            // 3. Загрузка изменённой текстуры
            overlayTex.method_4524();

        } catch (Throwable t) {
            // Ошибки игнорируются
        }
    }

    /**
     * Mirrors updateOverlayColor but writes the fixed default, and records it so that
     * lastAppliedColor matches what the texture now holds.
     */
    public void resetOverlayColor() {
        if (mc.field_1773 == null) return;

        try {
            class_4608 overlay = mc.field_1773.method_22975();
            if (overlay == null) return;

            // Repeats the lazy lookup so a reset works even if no paint has run yet.
            if (overlayTextureField == null) {
                overlayTextureField = class_4608.class.getDeclaredField("field_21013");
                overlayTextureField.setAccessible(true);
            }

            class_1043 overlayTex = (class_1043) overlayTextureField.get(overlay);
            if (overlayTex == null) return;

            class_1011 img = overlayTex.method_4525();
            if (img == null) return;

            int defaultColor = 0xB2FF0000; // Возвращаем стандартный полупрозрачный красный из Minecraft
            lastAppliedColor = defaultColor;
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 16; j++) {
                    img.method_61941(j, i, defaultColor);
                }
            }

            overlayTex.method_4524();
        } catch (Throwable ignored) {}
    }
}
