/*
 * Draws a number just below the screen centre for the last living entity that was attacked or,
 * under the conditions in onRender, looked at, and hides it once displayTime seconds have passed.
 * onAttack and onRender both write the shared targetEntity and lastAttackTime, and onRender reads
 * them each frame to pick opacity, text, colour and vertical position. Opacity and offset are
 * eased frame by frame through smoothAlpha and smoothOffset instead of jumping. While a Menu or
 * HudEditScreen is open, a sample value of 20 is drawn so the settings can be previewed without a
 * target.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_332;
import net.minecraft.class_3966;

import org.joml.Matrix3x2fStack;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.screen.HudEditScreen;
import ru.peltaria.screen.Menu;
import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.other.Instance;
import ru.peltaria.utils.render.RenderUtil;

@ModuleInfo(
        name = "Zako Health",
        desc = "Индикатор здоровья цели у прицела (Zako Indicator)",
        category = Category.RENDER
)
@Environment(EnvType.CLIENT)
public class ZakoHealth extends ru.peltaria.module.api.Module {

    public final SliderSetting yOffset = new SliderSetting(this, "Смещение Y", 10.0f, 0.0f, 40.0f, 0.5f);
    public final BooleanSetting adaptLower = new BooleanSetting(this, "Ниже при 10+ ХП", true);
    /**
     * Shown only while adaptLower is on; onRender adds it when the displayed number has two or
     * more digits.
     */
    public final SliderSetting extraLower = new SliderSetting(this, "Отступ для 10+", 2.5f, 0.0f, 10.0f, 0.5f).setVisible(adaptLower::getValue);
    public final SliderSetting textScale = new SliderSetting(this, "Масштаб", 1.1f, 0.5f, 2.5f, 0.05f);

    public final ModeSetting colorMode = new ModeSetting(this, "Цвет", "Zako", "Плавный", "Тема", "Свой");
    public final ColorSetting customColor = new ColorSetting(this, "Свой цвет", 0xFFFFFFFF).setVisible(() -> colorMode.is("Свой"));

    public final ModeSetting format = new ModeSetting(this, "Формат", "Число", "С сердечком", "С надписью HP");

    public final BooleanSetting textShadow = new BooleanSetting(this, "Тень текста", true);
    public final BooleanSetting background = new BooleanSetting(this, "Фоновая плашка", false);
    public final BooleanSetting includeAbsorption = new BooleanSetting(this, "Абсорбция", true);
    public final BooleanSetting playersOnly = new BooleanSetting(this, "Только игроки", true);
    public final BooleanSetting showOnHover = new BooleanSetting(this, "По наведению", false);

    public final SliderSetting displayTime = new SliderSetting(this, "Время показа (с)", 10.0f, 1.0f, 30.0f, 1.0f);

    public final BooleanSetting nametagHealth = new BooleanSetting(this, "ХП в никнеймах", true);

    /**
     * Shared with onAttack; together with lastAttackTime it decides whether onRender has anything
     * to show. It stays set after the timer runs out, and only the elapsed time hides it.
     */
    private class_1309 targetEntity = null;
    private long lastAttackTime = 0;
    /**
     * Eased values carried between frames; each frame moves them a quarter of the way toward their
     * targets. smoothAlpha is reset to 0 whenever nothing is shown, so a new target fades in.
     */
    private float smoothOffset = 10.0f;
    private float smoothAlpha = 0.0f;

    public static ZakoHealth getInstance() {
        return Instance.get(ZakoHealth.class);
    }

    @EventHandler
    public void onAttack(AttackEvent e) {
        if (!isEnabled()) return;

        // Only living entities count; with playersOnly on, a non-player hit is ignored and the
        // previous target is kept.
        if (e.getTarget() instanceof class_1309 living) {
            if (playersOnly.getValue() && !(living instanceof class_1657)) return;
            targetEntity = living;
            lastAttackTime = System.currentTimeMillis();
        }
    }

    @EventHandler
    public void onRender(EventDisplay e) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null) return;

        if (mc.field_1690 != null && mc.field_1690.field_1842) return;

        class_332 ctx = e.getDrawContext();
        if (ctx == null) return;

        boolean inMenu = (mc.field_1755 instanceof Menu) || (mc.field_1755 instanceof HudEditScreen);

        // Hovering an entity also sets the target, but only if showOnHover is on or
        // mc.field_1724.field_6279 is positive; the timer then restarts on every frame this holds.
        if (mc.field_1765 instanceof class_3966 ent && ent.method_17782() instanceof class_1309 living) {
            if (!playersOnly.getValue() || living instanceof class_1657) {
                boolean shouldShow = showOnHover.getValue() || (mc.field_1724.field_6279 > 0);
                if (shouldShow) {
                    targetEntity = living;
                    lastAttackTime = System.currentTimeMillis();
                }
            }
        }

        long elapsed = System.currentTimeMillis() - lastAttackTime;
        // displayTime is in seconds, so the default 10 gives 10000 ms.
        long maxTime = (long)(displayTime.getValue() * 1000.0f);
        boolean hasTarget = targetEntity != null && elapsed <= maxTime;

        // Outside the menus nothing is drawn once the timer expires, and alpha restarts from 0 for
        // the next target.
        if (!hasTarget && !inMenu) {
            smoothAlpha = 0.0f;
            return;
        }

        float targetAlpha = 1.0f;
        if (hasTarget) {
            long remaining = maxTime - elapsed;
            
            // Плавное исчезновение
            if (remaining < 400) {
                // Over the last 400 ms the target opacity falls linearly, e.g. 100 ms remaining
                // gives 0.25.
                targetAlpha = (float)remaining / 400.0f;
            }
        }

        // Starting at 0 with a target of 1, alpha goes 0.25, 0.4375, 0.578, so full opacity is
        // reached over several frames.
        smoothAlpha += (targetAlpha - smoothAlpha) * 0.25f;
        
        // Near-invisible text is skipped, but in the menus it is still drawn.
        if (smoothAlpha <= 0.02f && !inMenu) return;

        float hpAmount;
        float maxAmount;

        if (hasTarget && targetEntity != null) {
            float hp = targetEntity.method_6032();
            float abs = includeAbsorption.getValue() ? targetEntity.method_6067() : 0.0f;
            hpAmount = hp + abs;
            maxAmount = targetEntity.method_6063() + abs;
            // A target that fails method_5805 or passes method_31481 shows 0, while maxAmount
            // keeps its value.
            if (!targetEntity.method_5805() || targetEntity.method_31481()) hpAmount = 0.0f;
        } else {
            // Preview values for the menu case with no active target.
            hpAmount = 20.0f;
            maxAmount = 20.0f;
        }

        // Rounding up keeps fractional amounts visible: 0.3 shows as 1 and 19.2 as 20.
        int hpDisplay = (int) Math.ceil(hpAmount);
        if (hpAmount > 0 && hpDisplay == 0) hpDisplay = 1;

        String hpStr = String.valueOf(hpDisplay);
        String suffix = hpStr;
        if (format.is("С сердечком")) suffix = "❤ " + hpStr;
        else if (format.is("С надписью HP")) suffix = hpStr + " HP";

        int color;
        if (colorMode.is("Zako")) color = getZakoColor(hpAmount);
        else if (colorMode.is("Плавный")) color = getSmoothColor(hpAmount, maxAmount);
        else if (colorMode.is("Тема")) color = ThemeColor.getHudColor();
        else color = customColor.getValue();

        int alpha = (int) (Math.min(1.0f, Math.max(0.0f, smoothAlpha)) * 255);
        // Replaces the colour's own alpha byte with the faded alpha, so theme and custom colours
        // fade too; smoothAlpha 0.5 gives alpha 127.
        color = (color & 0xFFFFFF) | (alpha << 24);

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        float tx = screenW / 2.0f;
        float baseY = screenH / 2.0f;

        float targetOffset = yOffset.getValue();
        // Two-digit numbers sit lower by extraLower, e.g. 10 + 2.5 = 12.5 with the defaults, and
        // the change is eased through smoothOffset.
        if (adaptLower.getValue() && hpDisplay >= 10) {
            targetOffset += extraLower.getValue();
        }

        smoothOffset += (targetOffset - smoothOffset) * 0.25f;
        float ty = baseY + smoothOffset;
        float scale = textScale.getValue();

        int textW = mc.field_1772.method_1727(suffix);
        // Fixed text height, used only to size the background plate.
        int textH = 9;

        Matrix3x2fStack pose = ctx.method_51448();
        // Translating to the anchor before scaling makes the text scale around its top centre;
        // popMatrix at the end restores the stack for later drawing.
        pose.pushMatrix();
        pose.translate(tx, ty);
        if (scale != 1.0f) {
            pose.scale(scale, scale);
        }

        // Shifting left by half the unscaled width centres the string, since the scale already
        // applies to these local coordinates.
        float rx = -(textW / 2.0f);
        float ry = 0;

        if (background.getValue()) {
            float pX = 3.0f; float pY = 1.5f;
            int bgAlpha = (int)(alpha * 0.55f);
            // A black plate whose alpha is 55% of the text alpha, padded 3 units sideways and 1.5
            // vertically.
            int bgColor = (bgAlpha << 24);
            RenderUtil.Render2D.rect(rx - pX, ry - pY, textW + pX * 2, textH + pY * 2, bgColor);
        }

        ctx.method_51433(mc.field_1772, suffix, (int) rx, (int) ry, color, textShadow.getValue());

        pose.popMatrix();
    }

    /**
     * Steps by absolute amount, not by fraction of the maximum: 4 gets the first colour, 12 the
     * third, and anything above 20 the last.
     */
    public static int getZakoColor(float hp) {
        if (hp <= 5) return 0xFFFF5555;
        if (hp <= 10) return 0xFFFFAA00;
        if (hp <= 15) return 0xFFFFFF55;
        if (hp <= 20) return 0xFF55FF55;
        return 0xFF00AA00;
    }

    /**
     * Uses the same thresholds as getZakoColor but returns class_124 constants.
     */
    public static class_124 getZakoFormatting(float hp) {
        if (hp <= 5) return class_124.field_1061;
        if (hp <= 10) return class_124.field_1065;
        if (hp <= 15) return class_124.field_1054;
        if (hp <= 20) return class_124.field_1060;
        return class_124.field_1077;
    }

    /**
     * Maps hp/max, clamped to 0..1 with max at least 1, onto two gradients split at one half. For
     * example, 15 of 20 gives 0.75, which is the midpoint of the second gradient.
     */
    public static int getSmoothColor(float hp, float max) {
        float per = Math.max(0, Math.min(1, hp / Math.max(1, max)));
        if (per < 0.5f) return ColorUtil.interpolateColor(0xFFFF3333, 0xFFFFCC00, per / 0.5f);
        else return ColorUtil.interpolateColor(0xFFFFCC00, 0xFF33FF66, (per - 0.5f) / 0.5f);
    }
}
