package ru.peltaria.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import ru.peltaria.module.impl.player.SwapWheel;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.ItemRender;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

/**
 * The Potion Wheel: one sector per SwapWheel slot, the last one "+" adds the held item. The sector
 * under the mouse is chosen by its angle from the centre. In hold mode releasing the wheel key
 * uses the chosen slot; a left click uses it in either mode, a right click removes a custom one.
 */
@Environment(EnvType.CLIENT)
public class PotionWheelScreen extends class_437 implements IMinecraft {

    private static final float RADIUS = 70f, DEAD_ZONE = 18f;

    private final SwapWheel module;
    private int mouseX, mouseY;
    /** The wheel key press that opens the wheel reaches it too; only a press after a frame closes it. */
    private boolean drawn;

    public PotionWheelScreen(SwapWheel module) {
        super(class_2561.method_43470("PotionWheel"));
        this.module = module;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** The sector at this point, or -1 inside the dead zone. Sector 0 starts at the top. */
    static int sectorAt(float dx, float dy, int count) {
        if (count <= 0 || dx * dx + dy * dy < DEAD_ZONE * DEAD_ZONE) return -1;
        double angle = Math.atan2(dy, dx) + Math.PI / 2;
        if (angle < 0) angle += Math.PI * 2;
        return Math.min(count - 1, (int) (angle / (Math.PI * 2 / count)));
    }

    private int hovered(double x, double y) {
        return sectorAt((float) x - field_22789 / 2f, (float) y - field_22790 / 2f, module.getTotalSlotsCount());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        drawn = true;
        int count = module.getTotalSlotsCount(), hover = hovered(mouseX, mouseY);
        float cx = field_22789 / 2f, cy = field_22790 / 2f;
        RenderUtil.Render2D.rect(cx - RADIUS - 30f, cy - RADIUS - 20f, RADIUS * 2 + 60f, RADIUS * 2 + 40f, ColorUtil.getColor(10, 10, 14, 0.55f), RADIUS);
        for (int i = 0; i < count; i++) {
            double angle = (i + 0.5) * Math.PI * 2 / count - Math.PI / 2;
            float x = cx + (float) Math.cos(angle) * RADIUS * 0.7f, y = cy + (float) Math.sin(angle) * RADIUS * 0.7f;
            SwapWheel.WheelEntry entry = module.getEntry(i);
            int color = entry == null ? ColorUtil.getColor(200) : entry.color;
            RenderUtil.Render2D.rect(x - 22f, y - 14f, 44f, 28f, ColorUtil.replAlpha(color, i == hover ? 0.55f : 0.18f), 5f);
            if (module.isPlusSlot(i) || entry == null) {
                Fonts.sf_bold.drawCentered("+", x, y - 4f, 9f, ColorUtil.getColor(255));
                continue;
            }
            ItemRender.drawItemCentered(entry.stack, x, y - 5f, 0.8f, 1f);
            Fonts.sf_regular.drawCentered(entry.title, x, y + 4f, 4.5f, ColorUtil.getColor(255));
            Fonts.sf_regular.drawCentered("x" + module.getItemCount(entry), x, y + 9f, 4f, ColorUtil.getColor(190));
        }
    }

    /** Hold mode: the wheel lives while the key is held and acts on release. */
    @Override
    public void method_25393() {
        if (!module.mode.is("Удержание") || module.isWheelKeyDown()) return;
        int slot = hovered(mouseX, mouseY);
        method_25419();
        if (slot >= 0 && !module.isPlusSlot(slot)) module.activateSlot(slot);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int slot = hovered(click.comp_4798(), click.comp_4799());
        if (slot < 0) return super.method_25402(click, doubled);
        if (click.method_74245() == 1) {
            SwapWheel.WheelEntry entry = module.getEntry(slot);
            if (entry != null && entry.isCustom) module.removeCustomItem(entry);
        } else if (module.isPlusSlot(slot)) {
            if (mc.field_1724 != null) module.addCustomItem(mc.field_1724.method_6047());
        } else {
            method_25419();
            module.activateSlot(slot);
        }
        return true;
    }

    /** In click mode the wheel key pressed again closes the wheel (no key event reaches modules under a screen); in hold mode it is taken, its repeats too. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == module.wheelKey.get()) {
            if (drawn && module.mode.is("По клику")) method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
