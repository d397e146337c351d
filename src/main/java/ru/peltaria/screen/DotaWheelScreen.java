/*
 * Each frame draws a rounded backdrop and one label per emote, spaced evenly on a ring, and
 * highlights the emote whose sector PotionWheelScreen.sectorAt finds under the mouse. Render
 * stores the mouse position because the tick has none of its own. Each tick polls the module's
 * wheel key; once the key is up, the tick takes the emote under the last drawn mouse position,
 * closes the screen and hands that emote to the module. A left click on an emote does the same at
 * once.
 */
package ru.peltaria.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.sound.DotaSoundManager;
import ru.peltaria.module.impl.utils.DotaEmotes;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

/**
 * The emote wheel: open while the wheel key is held; on release (or a left click) the emote under
 * the mouse is triggered and the wheel closes.
 */
@Environment(EnvType.CLIENT)
public class DotaWheelScreen extends class_437 implements IMinecraft {

    /**
     * Radius of the wheel. Labels sit at three quarters of it, and the backdrop extends 30 units
     * beyond it sideways and 20 vertically.
     */
    private static final float RADIUS = 70f;

    private final DotaEmotes module;
    private int mouseX, mouseY;

    /**
     * The module supplies the wheel key and receives the chosen emote.
     */
    public DotaWheelScreen(DotaEmotes module) {
        super(class_2561.method_43470("DotaWheel"));
        this.module = module;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the wheel is open.
        return false;
    }

    private DotaSoundManager.Emote hovered(double x, double y) {
        List<DotaSoundManager.Emote> emotes = DotaSoundManager.getInstance().getEmotes();
        // Positions are made relative to the screen centre before the sector lookup. A negative
        // index means no sector, which gives null.
        int i = PotionWheelScreen.sectorAt((float) x - field_22789 / 2f, (float) y - field_22790 / 2f, emotes.size());
        return i < 0 ? null : emotes.get(i);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        List<DotaSoundManager.Emote> emotes = DotaSoundManager.getInstance().getEmotes();
        DotaSoundManager.Emote hover = hovered(mouseX, mouseY);
        float cx = field_22789 / 2f, cy = field_22790 / 2f;
        RenderUtil.Render2D.rect(cx - RADIUS - 30f, cy - RADIUS - 20f, RADIUS * 2 + 60f, RADIUS * 2 + 40f, ColorUtil.getColor(10, 10, 14, 0.55f), RADIUS);
        for (int i = 0; i < emotes.size(); i++) {
            DotaSoundManager.Emote emote = emotes.get(i);
            // Each emote is centred in its sector, counted from the top. With 4 emotes, emote 0 is
            // at 0.5·2π/4 − π/2 = −π/4, which is up and to the right in screen space.
            double angle = (i + 0.5) * Math.PI * 2 / emotes.size() - Math.PI / 2;
            float x = cx + (float) Math.cos(angle) * RADIUS * 0.75f, y = cy + (float) Math.sin(angle) * RADIUS * 0.75f;
            // The hovered emote gets the client colour at 55% alpha; the others get a dark fill.
            RenderUtil.Render2D.rect(x - 26f, y - 10f, 52f, 20f, emote == hover ? ColorUtil.replAlpha(ColorUtil.client(), 0.55f) : ColorUtil.getColor(20, 20, 26, 0.6f), 5f);
            Fonts.sf_regular.drawCentered(emote.icon(), x, y - 7f, 6f, ColorUtil.getColor(255));
            Fonts.sf_regular.drawCentered(emote.title(), x, y + 1f, 4.5f, ColorUtil.getColor(255));
        }
    }

    /** Polls the key the way the module does: codes 0..7 are mouse buttons. */
    private boolean keyDown() {
        int k = module.getWheelKey();
        // An unbound key counts as released, so the next tick closes the wheel.
        if (k < 0) return false;
        long window = mc.method_22683().method_4490();
        // Codes up to 7 are read as mouse buttons, and are skipped when the window handle is 0.
        if (k <= 7) return window != 0 && GLFW.glfwGetMouseButton(window, k) == GLFW.GLFW_PRESS;
        // Every other code is read as a keyboard key.
        return class_3675.method_15987(mc.method_22683(), k);
    }

    @Override
    public void method_25393() {
        // While the key is held, the tick does nothing. On release, emote may be null when the
        // mouse is on no sector, and it is passed on as is.
        if (keyDown()) return;
        DotaSoundManager.Emote emote = hovered(mouseX, mouseY);
        // The screen closes before the emote is triggered.
        method_25419();
        module.triggerEmote(emote);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        DotaSoundManager.Emote emote = hovered(click.comp_4798(), click.comp_4799());
        // Buttons other than left, and clicks outside every sector, fall through to the default
        // handling.
        if (click.method_74245() != 0 || emote == null) return super.method_25402(click, doubled);
        method_25419();
        module.triggerEmote(emote);
        return true;
    }
}
