/*
 * Draws a movement-and-mouse keystroke panel on the HUD, sized by config scale and a drag setting.
 * onRender reads per-element config, computes the panel size and writes it back into the drag
 * setting, paints one of three backgrounds, then lays out the enabled rows top to bottom. Each key
 * goes through renderModernKey, which first calls KeyButton.update so the press animation and
 * click history advance once per drawn frame. KeyButton instances live for the lifetime of the
 * element, so their animation value and click timestamps carry across frames.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class Keystrokes implements Element {
    private static final float KEY_SIZE = 22f;
    private static final float GAP = 3.5f;
    private static final float RADIUS = 5f;

    /**
     * Passing null picks the class_304 constructor because null cannot convert to int; the binding
     * is then resolved by name inside isPressed on every call.
     */
    private final KeyButton btnW = new KeyButton("W", null);
    private final KeyButton btnA = new KeyButton("A", null);
    private final KeyButton btnS = new KeyButton("S", null);
    private final KeyButton btnD = new KeyButton("D", null);
    /**
     * GLFW numbers the left mouse button 0 and the right 1, and these indices go straight to
     * glfwGetMouseButton.
     */
    private final KeyButton btnLMB = new KeyButton("LMB", 0);
    private final KeyButton btnRMB = new KeyButton("RMB", 1);
    private final KeyButton btnSpace = new KeyButton("SPACE", null);

    @Override
    public void onRender(DragSetting setting, InterFace mod) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn, and the drag size is left untouched, while field_1724 is null.
        if (mc.field_1724 == null) return;

        float scale = HudConfig.getScale("Keystrokes");
        int bgStyle = HudConfig.getBgStyle("Keystrokes");
        int hudColor = HudConfig.getAccentColor("Keystrokes");
        // A fully zero accent color from config means no custom color, so the theme's visual color
        // is used instead.
        if (hudColor == 0x00000000) hudColor = ThemeColor.getVisualColor();

        boolean showWASD = HudConfig.getToggle("Keystrokes", "wasd", true);
        boolean showCPS = HudConfig.getToggle("Keystrokes", "cps", true);
        boolean showSpace = HudConfig.getToggle("Keystrokes", "space", true);

        // All dimensions scale by the global HUD size times this element's own scale; for example,
        // 1.0 × 1.0 gives keys of 23, gaps of 4 and padding of 6.5.
        float sizeScale = InterFace.getInstance().sizeHud.getValue() * scale;
        float keySize = 23f * sizeScale;
        float keyGap = 4f * sizeScale;
        float padding = 6.5f * sizeScale;

        // Each row adds a gap only when something is above it; at scale 1 with all rows on, this
        // gives wasdHeight 50, cpsY 77 and spaceY 92.5.
        float wasdHeight = (showWASD ? (keySize + keyGap + keySize) : 0f);
        float cpsY = wasdHeight + (showCPS ? (wasdHeight > 0 ? keyGap : 0) + keySize : 0f);
        float spaceY = cpsY + (showSpace ? (cpsY > 0 ? keyGap : 0) + (11.5f * sizeScale) : 0f);

        float width = keySize * 3 + keyGap * 2;
        // With every row off, spaceY is 0, and the max keeps the panel one key tall instead of
        // collapsing to zero height.
        float height = Math.max(keySize, spaceY);

        // Writing the size back lets the drag setting know the box it covers; at scale 1 with all
        // rows on, this is 77 + 13 = 90 by 92.5 + 13 = 105.5.
        setting.size.set(width + padding * 2, height + padding * 2);

        float startX = setting.position.x + padding;
        float startY = setting.position.y + padding;

        float alphaMult = mod.alphaHUD.getValue();
        // Background alpha runs from 204 at alphaHUD 0 to 255 at alphaHUD 1; for example, 0.5
        // gives 229.
        int bgC = ru.peltaria.utils.colors.ColorUtil.replAlpha(0x0D0916, (int)((0.8f + alphaMult * 0.2f) * 255));

        float blurRad = 9f * sizeScale;
        // Style 0 is blurred glass with accent glow, style 1 is a near-opaque fill with an accent
        // outline, and any other value falls back to a faint translucent fill.
        if (bgStyle == 0) {
            Draw.blur(startX - padding, startY - padding, width + padding * 2, height + padding * 2, 1f, blurRad, bgC);
            Draw.rect(startX - padding, startY - padding, width + padding * 2, height + padding * 2, bgC, blurRad);
            Draw.glow(startX - padding, startY - padding, width + padding * 2, height + padding * 2, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, (int)(32*alphaMult)), blurRad, 8f * sizeScale, 1f);

            Draw.glassOutline(startX - padding, startY - padding, width + padding * 2, height + padding * 2, 1.0f * sizeScale, blurRad, 0.4f, 0.22f);
        } else if (bgStyle == 1) {
            Draw.rect(startX - padding, startY - padding, width + padding * 2, height + padding * 2, ru.peltaria.utils.colors.ColorUtil.getColor(18, 14, 24, 245), blurRad);
            Draw.outline(startX - padding, startY - padding, width + padding * 2, height + padding * 2, 1f * sizeScale, hudColor, blurRad);
        } else {
            Draw.rect(startX - padding, startY - padding, width + padding * 2, height + padding * 2, ru.peltaria.utils.colors.ColorUtil.getColor(12, 10, 18, 90), blurRad);
            Draw.outline(startX - padding, startY - padding, width + padding * 2, height + padding * 2, 0.8f * sizeScale, 0x33FFFFFF, blurRad);
        }

        float curY = startY;

        if (showWASD) {
            // W sits in the middle column, above S, so it is offset by one key plus one gap.
            float centerX = startX + keySize + keyGap;
            renderModernKey(btnW, centerX, curY, keySize, keySize, mc, hudColor, sizeScale);
            curY += keySize + keyGap;
            renderModernKey(btnA, startX, curY, keySize, keySize, mc, hudColor, sizeScale);
            renderModernKey(btnS, startX + keySize + keyGap, curY, keySize, keySize, mc, hudColor, sizeScale);
            renderModernKey(btnD, startX + (keySize + keyGap) * 2, curY, keySize, keySize, mc, hudColor, sizeScale);
            curY += keySize + keyGap;
        }

        if (showCPS) {
            // The two mouse keys split the full width with one gap between them; at scale 1 each
            // is (77 − 4) / 2 = 36.5 wide.
            float halfW = (width - keyGap) / 2f;
            renderModernKey(btnLMB, startX, curY, halfW, keySize, mc, hudColor, sizeScale);
            renderModernKey(btnRMB, startX + halfW + keyGap, curY, halfW, keySize, mc, hudColor, sizeScale);
            curY += keySize + keyGap;
        }

        if (showSpace) {
            // The space bar is a shorter row of 11.5 × sizeScale, matching the height used for
            // spaceY above.
            renderModernKey(btnSpace, startX, curY, width, 11.5f * sizeScale, mc, hudColor, sizeScale);
        }
    }

    private void renderModernKey(KeyButton btn, float x, float y, float w, float h, class_310 mc, int hudColor, float scale) {
        btn.update(mc);
        // The animation eases toward 0 or 1 and should stay within that range; the clamp keeps the
        // insets, alphas and color blends below in range regardless.
        float p = Math.max(0f, Math.min(1f, btn.anim));

        // pressed keys shrink inward on every side
        float inset = p * 0.7f * scale;
        float nX = x + inset;
        float nY = y + inset;
        float nW = w - inset * 2f;
        float nH = h - inset * 2f;

        float radius = 5.5f * scale;

        // The layers are painted back to front: glow, drop shadow, gradient body, top highlight,
        // outline, then the label or bar.
        if (p > 0.02f) {
            int glowC = ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, (int)(p * 145));
            Draw.glow(nX, nY, nW, nH, glowC, radius, (5f + 4f * p) * scale, 1.25f);
        }

        // The drop shadow fades as the key is pressed and is skipped near full press, so a held
        // key looks flush rather than raised.
        if (p < 0.85f) {
            int shadowC = ru.peltaria.utils.colors.ColorUtil.replAlpha(0x06040A, (int)((1f - p) * 110));
            Draw.rect(nX, nY + (1.2f * scale), nW, nH, shadowC, radius);
        }

        int topColorBase = 0xFF231A30;
        int botColorBase = 0xFF140E1E;
        // The top of the body blends further toward the accent (90%) than the bottom (65%), so a
        // pressed key keeps a vertical gradient.
        int topColor = ru.peltaria.utils.colors.ColorUtil.interpolateColor(topColorBase, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, 235), p * 0.9f);
        int botColor = ru.peltaria.utils.colors.ColorUtil.interpolateColor(botColorBase, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, 140), p * 0.65f);

        Draw.gradientRect(nX, nY, nW, nH, new int[]{topColor, topColor, botColor, botColor}, radius);

        float hlY = nY + (0.8f * scale);
        float hlH = nH * 0.42f;
        Draw.gradientRect(nX + (0.8f * scale), hlY, nW - (1.6f * scale), hlH, new int[]{
                ru.peltaria.utils.colors.ColorUtil.getColor(255, 255, 255, (int)(32 * (1f - p * 0.35f))),
                ru.peltaria.utils.colors.ColorUtil.getColor(255, 255, 255, (int)(32 * (1f - p * 0.35f))),
                0x00FFFFFF, 0x00FFFFFF}, radius - (1f));

        int outlineColor = ru.peltaria.utils.colors.ColorUtil.interpolateColor(0x28FFFFFF, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, 240), p * 0.95f);
        Draw.outline(nX, nY, nW, nH, 0.9f * scale, outlineColor, radius);

        Font f = Fonts.sf_bold;
        int txtColor = ru.peltaria.utils.colors.ColorUtil.interpolateColor(0xFFEEEEEE, 0xFFFFFFFF, p);

        // SPACE is matched by name and draws a centered bar instead of text; the bar grows from
        // 46% of the key width at rest to 62% when fully pressed.
        if (btn.name.equals("SPACE")) {
            float barW = nW * (0.46f + p * 0.16f);
            float barH = 2.4f * scale;
            float barX = nX + (nW - barW) / 2f;
            float barY = nY + (nH - barH) / 2f;

            if (p > 0.05f) {
                Draw.glow(barX, barY, barW, barH, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, (int)(p * 180)), barH/2f, 4f * p * scale, 1.2f);
            }
            int barC = ru.peltaria.utils.colors.ColorUtil.interpolateColor(0x60FFFFFF, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, 0xFF), p);
            Draw.rect(barX, barY, barW, barH, barC, barH/2f);
            Draw.outline(barX, barY, barW, barH, 0.6f * scale, ru.peltaria.utils.colors.ColorUtil.interpolateColor(0x35FFFFFF, 0xFFFFFFFF, p), barH/2f);
        } else if (btn.isMouse) {
            String label = btn.name;
            float fontSize = 6.8f * scale;
            float textWidth = f.getWidth(label, fontSize);
            float tX = nX + (nW - textWidth) / 2f;
            float tY = nY + 3.2f * scale;
            f.draw(label, tX, tY, fontSize, txtColor);

            String cpsText = String.valueOf(btn.getCPS());
            String suffix = " CPS";
            float cpsFontSize = 5.2f * scale;
            float suffixFontSize = 4.4f * scale;

            float cW = Fonts.sf_bold.getWidth(cpsText, cpsFontSize);
            float sW = Fonts.sf_medium.getWidth(suffix, suffixFontSize);
            float totalW = cW + sW;

            float capsuleH = 7.6f * scale;
            // The capsule is at least 82% of the key width but widens to fit the text plus 6 ×
            // scale of padding when the count string is long.
            float capsuleW = Math.max(totalW + 6f * scale, nW * 0.82f);
            float capsuleX = nX + (nW - capsuleW) / 2f;
            float capsuleY = nY + nH - capsuleH - 2.6f * scale;

            int capBg = ru.peltaria.utils.colors.ColorUtil.getColor(8, 6, 14, 175);
            float capsuleRadius = 3.2f * scale;
            Draw.rect(capsuleX, capsuleY, capsuleW, capsuleH, capBg, capsuleRadius);
            Draw.outline(capsuleX, capsuleY, capsuleW, capsuleH, 0.6f * scale, ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, (int)(45 + 130 * p)), capsuleRadius);

            // The count and suffix are centered together as one run, and the suffix starts exactly
            // where the count's measured width ends.
            float drawX = capsuleX + (capsuleW - totalW) / 2f;
            Fonts.sf_bold.draw(cpsText, drawX, capsuleY + 1.8f * scale, cpsFontSize, ru.peltaria.utils.colors.ColorUtil.interpolateColor(hudColor, 0xFFFFFFFF, p * 0.45f));
            Fonts.sf_medium.draw(suffix, drawX + cW, capsuleY + 2.2f * scale, suffixFontSize, ru.peltaria.utils.colors.ColorUtil.getColor(180, 180, 200));
        } else {
            float fontSize = 9f * scale;
            float textWidth = f.getWidth(btn.name, fontSize);
            float fontHeight = f.getHeight(fontSize);

            float nTX = nX + (nW - textWidth) / 2f;
            float nTY = nY + (nH - fontHeight) / 2f + (0.5f * scale);

            // While pressed, an accent-tinted copy of the label is drawn first at the same
            // position, and the normal label is then drawn over it.
            if (p > 0.05f) {
                int tGlow = ru.peltaria.utils.colors.ColorUtil.replAlpha(hudColor, (int)(p * 110));
                f.draw(btn.name, nTX, nTY, fontSize, tGlow);
            }

            f.draw(btn.name, nTX, nTY, fontSize, txtColor);
        }
    }

    @Environment(EnvType.CLIENT)
    private static class KeyButton {
        final String name;
        final class_304 keyBinding;
        final boolean isMouse;
        final int mouseButton;
        float anim = 0f;
        boolean lastPressed = false;
        final List<Long> clicks = new ArrayList<>();

        KeyButton(String name, class_304 kb) {
            this.name = name; this.keyBinding = kb; this.isMouse = false; this.mouseButton = -1;
        }
        KeyButton(String name, int btn) {
            this.name = name; this.keyBinding = null; this.isMouse = true; this.mouseButton = btn;
        }

        boolean isPressed(class_310 mc) {
            if (isMouse) {
                // Mouse state is read directly from GLFW through the window handle, and it counts
                // only while method_22683() is non-null and field_1755 is null.
                return (mc.method_22683() != null && mc.field_1755 == null) &&
                        GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), mouseButton) == GLFW.GLFW_PRESS;
            }
            if (mc.field_1690 == null) return false;
            class_304 k = keyBinding;
            // Without a stored binding, the key is looked up by name from field_1690; an unknown
            // name yields null, which reads as not pressed.
            if (k == null) k = switch (name) {
                case "W" -> mc.field_1690.field_1894;
                case "A" -> mc.field_1690.field_1913;
                case "S" -> mc.field_1690.field_1881;
                case "D" -> mc.field_1690.field_1849;
                case "SPACE" -> mc.field_1690.field_1903;
                default -> null;
            };
            return k != null && k.method_1434();
        }

        void update(class_310 mc) {
            boolean pr = isPressed(mc);
            float target = pr ? 1f : 0f;
            // Exponential easing closes 28% of the remaining distance per call; for example, from
            // 0 while held it goes to 0.28, then 0.4816, then about 0.627.
            anim += (target - anim) * 0.28f;
            long now = System.currentTimeMillis();
            // Only the transition from released to pressed is recorded, so holding a key counts as
            // one click, not one per frame.
            if (pr && !lastPressed) clicks.add(now);
            lastPressed = pr;
            // Timestamps older than one second are dropped, so the list holds only presses from
            // the last 1000 ms.
            clicks.removeIf(c -> now - c > 1000L);
        }

        /**
         * The count equals presses in the last second as of the most recent update, which the
         * caller runs just before reading it.
         */
        int getCPS() { return clicks.size(); }
    }
}
