/*
 * Draws up to three buttons in a column beside an open class_465 screen and runs the button under
 * a mouse click. onScreenRender and click both build the same filtered list through shown and
 * place entry i with x and y, so drawing and hit-testing use the same rectangles. Take and drop
 * click each non-empty slot whose field_7871 is not mc.field_1724.method_31548(); stash clicks the
 * slots whose field_7871 is that object.
 */
package ru.peltaria.module.impl.player;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_465;
import net.minecraft.class_490;

import ru.peltaria.manager.event_impl.EventScreenRender;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.mixin.HandledScreenAccessor;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

/**
 * ContainerHelper — быстрое перемещение предметов между контейнером и инвентарём.
 */
@ModuleInfo(
        name = "ContainerHelper",
        desc = "Быстрое перемещение, выгрузка и сортировка предметов в сундуках",
        category = Category.PLAYER
)
public class ContainerHelper extends ru.peltaria.module.api.Module {

    public BooleanSetting dropButton = new BooleanSetting(this, "Кнопка выбросить", true);
    public BooleanSetting stashButton = new BooleanSetting(this, "Кнопка сложить", true);
    public BooleanSetting takeButton = new BooleanSetting(this, "Кнопка забрать", true);

    /** Button size, the gap between buttons and from the container's 176-wide background, text size. */
    private static final float W = 60f, H = 14f, GAP = 3f, TEXT = 6.5f;

    /**
     * Pairs a toggle with a label and the action run on click; the order of the buttons list sets
     * the top-to-bottom order.
     */
    private record Button(BooleanSetting setting, String name, Consumer<class_465<?>> action) {}

    /**
     * Built during construction from the setting fields declared above, which are already assigned
     * by then; if this list were declared before them, it would capture nulls.
     */
    private final List<Button> buttons = List.of(
            new Button(takeButton, "Забрать", this::takeAll),
            new Button(stashButton, "Сложить", this::stashAll),
            new Button(dropButton, "Выбросить", screen -> clickContainerStacks(screen, 1, net.minecraft.class_1713.field_7795)));

    /** Draws the switched-on buttons in a column right of the container. */
    @EventHandler
    public void onScreenRender(EventScreenRender event) {
        List<Button> shown = shown(event.getScreen());
        for (int i = 0; i < shown.size(); i++) {
            // x is the same for each row, and y steps by H + GAP; for example, index 2 sits 2 × 17
            // = 34 below getScreenY().
            float x = x(event.getScreen()), y = y(event.getScreen(), i);
            RenderUtil.Render2D.rect(x, y, W, H, ColorUtil.getColor(20, 20, 26, 0.75f), 3f);
            Fonts.sf_regular.drawCentered(shown.get(i).name(), x + W / 2f, y + (H - TEXT) / 2f, TEXT, ColorUtil.getColor(255));
        }
    }

    /** Runs the button under the click; false when there is none, so the screen takes the click. */
    public boolean click(class_465<?> screen, double mouseX, double mouseY) {
        List<Button> shown = shown(screen);
        for (int i = 0; i < shown.size(); i++) {
            // Rows are tested from the top and the first hit wins; with a positive GAP the rows
            // never overlap.
            if (!MathUtil.isHovered((float) mouseX, (float) mouseY, x(screen), y(screen, i), W, H)) continue;
            shown.get(i).action().accept(screen);
            return true;
        }
        return false;
    }

    /** None while off or over the player's own inventory. */
    private List<Button> shown(class_465<?> screen) {
        // An empty list makes drawing do nothing and makes click return false.
        if (!isEnabled() || screen instanceof class_490) return List.of();
        // Because the list is filtered on every call, turning a setting off moves the rows below
        // it up, and the drawn rows and the hit areas change together.
        return buttons.stream().filter(button -> button.setting().getValue()).toList();
    }

    private static float x(class_465<?> screen) {
        // Adding 176 puts the column GAP to the right of the background width.
        return ((HandledScreenAccessor) (Object) screen).getScreenX() + 176 + GAP;
    }

    private static float y(class_465<?> screen, int index) {
        return ((HandledScreenAccessor) (Object) screen).getScreenY() + index * (H + GAP);
    }

    /**
     * Быстрая выгрузка всех предметов из контейнера
     */
    public void takeAll(net.minecraft.class_465<?> screen) {
        // The drop button runs the same walk, but with button 1 and field_7795 instead of button 0
        // and field_7794.
        clickContainerStacks(screen, 0, net.minecraft.class_1713.field_7794);
    }

    /**
     * Один клик action по каждому непустому слоту контейнера
     */
    private void clickContainerStacks(net.minecraft.class_465<?> screen, int button, net.minecraft.class_1713 action) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        net.minecraft.class_1703 handler = screen.method_17577();
        
        // Sends one method_2906 per qualifying slot, in handler.field_7761 order, with the slot's
        // field_7874 and the handler's field_7763; method_7681 must be true for a slot to qualify.
        for (net.minecraft.class_1735 slot : handler.field_7761) {
            if (slot.method_7681() && slot.field_7871 != mc.field_1724.method_31548()) {
                mc.field_1761.method_2906(handler.field_7763, slot.field_7874, button, action, mc.field_1724);
            }
        }
    }

    /**
     * Быстрое складывание всех предметов из инвентаря в контейнер
     */
    public void stashAll(net.minecraft.class_465<?> screen) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        net.minecraft.class_1703 handler = screen.method_17577();
        
        // Mirrors clickContainerStacks with the field_7871 test inverted, always using button 0
        // and field_7794.
        for (net.minecraft.class_1735 slot : handler.field_7761) {
            if (slot.method_7681() && slot.field_7871 == mc.field_1724.method_31548()) {
                mc.field_1761.method_2906(handler.field_7763, slot.field_7874, 0, net.minecraft.class_1713.field_7794, mc.field_1724);
            }
        }
    }
}
