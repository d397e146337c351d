/*
 * Draws a panel of the contained stacks beside the cursor when the hovered slot of a class_465
 * screen holds a stack whose block is a class_2480. The static block finds the slot field once.
 * Each screen-render event then reads that field, checks the stack and reads its class_9288
 * contents. It lays the stacks out on a 170 by 62 rounded panel.
 */
package ru.peltaria.module.impl.render;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2480;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import ru.peltaria.manager.event_impl.EventScreenRender;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.render.Draw;

@ModuleInfo(name = "ShulkerPreview", desc = "Предпросмотр содержимого шалкера при наведении в инвентаре", category = Category.RENDER)
public class ShulkerPreview extends ru.peltaria.module.api.Module {

    public BooleanSetting showEmpty = new BooleanSetting(this, "Показывать пустые", false);

    /**
     * Stays null if no field has that type or the search threw; getFocusedSlot then returns null,
     * so nothing is ever drawn.
     */
    private static Field focusedSlotField;

    static {
        // The focused slot field is not accessible, so it is located by its type
        try {
            for (Field field : class_465.class.getDeclaredFields()) {
                if (field.getType() == class_1735.class) {
                    field.setAccessible(true);
                    focusedSlotField = field;
                    // Only the first field of that type, in the order the JVM reports them, is
                    // used.
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    @EventHandler
    public void onScreenRender(EventScreenRender event) {
        if (mc.field_1724 == null) return;
        if (event.getScreen() == null) return;
        if (!((Object) event.getScreen() instanceof class_465<?> screen)) return;

        class_1735 hovered = getFocusedSlot(screen);
        if (hovered == null || !hovered.method_7681()) return;
        if (!isShulkerBox(hovered.method_7677())) return;

        class_9288 contents = hovered.method_7677().method_58694(class_9334.field_49622);
        // Missing contents become an empty list, which the next check treats as all empty.
        List<class_1799> stacks = contents == null ? List.of() : contents.method_59714().toList();
        // With showEmpty on, an all-empty box still gets a bare panel.
        if (!showEmpty.getValue() && stacks.stream().allMatch(class_1799::method_7960)) return;

        class_332 context = event.getDrawContext();
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();

        // Three rows from the 5 px inset span 5 + 3 × 18 = 59 px, within the 62 px height.
        int width = 170;
        int height = 62;
        int x = mouseX + 12;
        int y = mouseY - 12;

        // The panel flips left of the cursor; with a limit of 480 and mouseX 400, x goes from 412
        // (ending at 582) to 218.
        if (x + width > mc.method_22683().method_4486()) {
            x = mouseX - width - 12;
        }
        // Only the bottom is clamped, to 4 px inside the limit; the top is not.
        if (y + height > mc.method_22683().method_4502()) {
            y = mc.method_22683().method_4502() - height - 4;
        }

        Draw.rect(x, y, width, height, 0xEE121218, 6.0F);
        Draw.outline(x, y, width, height, 1.0F, 0x887755AA, 6.0F);

        // The box's slots in order, 9 to a row in 18 px cells (the item 1 px in) inside a 4 px
        // margin, as the box's own screen lays them out; a stack of one shows no count.
        for (int i = 0; i < stacks.size(); i++) {
            int slotX = x + 5 + (i % 9) * 18;
            int slotY = y + 5 + (i / 9) * 18;
            context.method_51427(stacks.get(i), slotX, slotY);
            context.method_51431(mc.field_1772, stacks.get(i), slotX, slotY);
        }
    }

    private class_1735 getFocusedSlot(class_465<?> screen) {
        if (focusedSlotField != null) {
            try {
                // Any reflection failure falls through to null, which makes the handler draw
                // nothing.
                return (class_1735) focusedSlotField.get(screen);
            } catch (Exception ignored) {}
        }
        return null;
    }

    private boolean isShulkerBox(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return class_2248.method_9503(stack.method_7909()) instanceof class_2480;
    }
}
