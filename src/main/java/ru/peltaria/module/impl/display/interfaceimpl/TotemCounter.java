/*
 * Counts totem items the player holds and draws them as a scalable box with a totem icon and an
 * "x<count>" label. onRender adds up stack counts from inventory indices 0–35 plus the stack
 * returned by method_6079. It then reads the per-element options stored in HudConfig under "Totem
 * Counter". The box size is the global HUD size times that scale, and it is written back into the
 * DragSetting before anything is drawn. The background style picks one of three looks, and only
 * the first two show the red pulsing alert.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.ItemRender;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

/**
 * Total totem count in inventory, offhand and hotbar.
 * <p>
 * When only 0–1 totems are left and pulsing is enabled, the box shows a pulsating warning.
 * Uses the Totem Counter edit-HUD settings (scale, background style).
 */
@Environment(EnvType.CLIENT)
public class TotemCounter implements Element {

    /**
     * A single shared stack used only as the icon to draw; it never takes part in the count.
     */
    private static final class_1799 TOTEM_STACK = new class_1799(class_1802.field_8288);

    @Override
    public void onRender(DragSetting setting, InterFace inter) {
        var player = class_310.method_1551().field_1724;
        // With no player, nothing is drawn and the DragSetting size is left as it was.
        if (player == null) return;

        int total = 0;
        for (int i = 0; i < 36; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack != null && stack.method_7909() == class_1802.field_8288) {
                total += stack.method_7947();
            }
        }
        class_1799 off = player.method_6079();
        if (off != null && off.method_7909() == class_1802.field_8288) {
            total += off.method_7947();
        }

        // Every option is looked up by the element name "Totem Counter"; glow and pulse default to
        // on when unset.
        float scale     = HudConfig.getScale("Totem Counter");
        int bgStyle     = HudConfig.getBgStyle("Totem Counter");
        int accentColor = HudConfig.getAccentColor("Totem Counter");
        boolean glow    = HudConfig.getToggle("Totem Counter", "glow", true);
        boolean pulse   = HudConfig.getToggle("Totem Counter", "pulse", true);

        // The global HUD size times the per-element scale; for example, sizeHud 1.0 and scale 1.5
        // give f = 1.5 and a 87 x 36 box.
        float f   = InterFace.getInstance().sizeHud.getValue() * scale;
        float width = 58.0F * f;
        float height = 24.0F * f;
        setting.size.set(width, height);

        float sx  = setting.position.x;
        float sy  = setting.position.y;
        float alpha = inter.alphaHUD.getValue().floatValue();
        // Maps HUD alpha 0..1 onto background opacity 0.65..1.0; alpha 0.5 gives 0.825, which
        // becomes 210 in the colour's alpha byte.
        float ba    = 0.65F + alpha * 0.35F;
        int bgCol   = ColorUtil.replAlpha(0xFF13151A, (int)(ba * 255));

        // Critical 0–1 totem alert
        boolean critical = total <= 1 && pulse;

        // Style 0 is glow, blur and plate; a critical count replaces the glass outline with a
        // pulsing red outline and glow.
        if (bgStyle == 0) {
            if (glow) Draw.glow(sx, sy, width, height,
                    ColorUtil.getColor(0, 0.12F), 6 * f, 10 * f, 1.0F);
            Draw.blur(sx, sy, width, height, 1, 6 * f, bgCol);
            Draw.rect(sx, sy, width, height, bgCol, 6 * f);
            if (critical) {
                // A sine wave between 0 and 1 with a period of about 785 ms (2π / 0.008); the
                // outline alpha sweeps from 76 to 255 and the glow alpha from 0 to 140.
                float p = (float)(0.5 + 0.5 * Math.sin(System.currentTimeMillis() * 0.008));
                int critCol = ColorUtil.replAlpha(0xFFFF1744, (int)((0.3f + p * 0.7f) * 255));
                Draw.glow(sx, sy, width, height, ColorUtil.replAlpha(0xFFFF1744, (int)(p * 140)), 6 * f, 12 * f, 1.0F);
                Draw.outline(sx, sy, width, height, 1.2F * f, critCol, 6 * f);
            } else {
                Draw.glassOutline(sx, sy, width, height, 1.0F * f, 6 * f, 0.35F, 0.15F);
            }
        } else if (bgStyle == 1) {
            // Style 1 is a near-opaque plate; a critical count replaces the accent outline with a
            // red one pulsing between 0.4 and 1.0 alpha.
            Draw.rect(sx, sy, width, height, ColorUtil.getColor(20, 20, 26, 240), 6 * f);
            if (critical) {
                float p = (float)(0.5 + 0.5 * Math.sin(System.currentTimeMillis() * 0.008));
                Draw.outline(sx, sy, width, height, 1.2F * f, ColorUtil.replAlpha(0xFFFF1744, (int)((0.4f+p*0.6f)*255)), 6 * f);
            } else {
                Draw.outline(sx, sy, width, height, 1.0F * f, accentColor, 6 * f);
            }
        } else {
            // Any other style value draws a faint translucent plate with no critical indication.
            Draw.rect(sx, sy, width, height, ColorUtil.getColor(15, 15, 20, 90), 6 * f);
            Draw.outline(sx, sy, width, height, 0.8F * f, 0x33FFFFFF, 6 * f);
        }

        // Totem item icon
        float iconCX = sx + 13 * f;
        // The icon is centred vertically and its centre sits 13*f from the left edge.
        float iconCY = sy + height / 2.0F;
        ItemRender.drawItemCentered(TOTEM_STACK, iconCX, iconCY, 1.05F * f, 1.0F);

        // Count text: 0=red, 1=amber, otherwise accent
        String countText = "x" + total;
        Font fb = Fonts.sf_bold;
        float textSize = 7.0F * f;
        int textCol = (total == 0)
                ? ColorUtil.getColor(255, 75, 75)
                : total == 1
                ? ColorUtil.getColor(255, 185, 65)
                : accentColor;
        // The label starts 25*f from the left, right of the icon, and is centred vertically with a
        // 1*f downward nudge; its colour follows the count whether or not pulse is on.
        fb.draw(countText,
                sx + 25 * f,
                sy + (height - fb.getHeight(textSize)) / 2.0F + 1.0F * f,
                textSize,
                textCol);
    }
}
