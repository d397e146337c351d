/*
 * Each display event walks the world's entities and keeps only players other than the local one.
 * For each, it projects the bounding box to screen space with the partial tick, skips boxes that
 * cantSee rejects, and draws a label centred on the box's projected top edge. The two toggles are
 * public, and hasArmor is public and static, so they can be read without the draw path.
 */
package ru.peltaria.module.impl.render;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

import org.joml.Vector4d;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.other.Instance;
import ru.peltaria.utils.other.Projection;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.font.Fonts;

/**
 * Replaces the vanilla player labels (removed by MixinPlayerEntityRenderer and EntityRendererMixin)
 * with its own: name and health above each other player. With ignoreNaked on, players without
 * armour keep the vanilla label and get none here.
 */
@ModuleInfo(name = "Name Tags", desc = "Свои ники игроков со здоровьем", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class NameTag extends Module {
    /**
     * The four equipment slots hasArmor checks. One non-empty stack in any of them is enough to
     * count the player as armoured.
     */
    private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    public final BooleanSetting player = new BooleanSetting(this, "Игроки", true);
    public final BooleanSetting ignoreNaked = new BooleanSetting(this, "Игнорировать без брони", false);

    public static NameTag get() {
        return Instance.get(NameTag.class);
    }

    /**
     * Returns at the first non-empty slot, so it is false only when all four slots are empty.
     */
    public static boolean hasArmor(class_1657 player) {
        for (class_1304 slot : ARMOR) {
            if (!player.method_6118(slot).method_7960()) return true;
        }
        return false;
    }

    @EventHandler
    public void onDisplay(EventDisplay event) {
        // With the player toggle off, or with no local player or no world, nothing is drawn at
        // all.
        if (!player.getValue() || mc.field_1724 == null || mc.field_1687 == null) return;
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1657 p) || p == mc.field_1724) continue;
            if (ignoreNaked.getValue() && !hasArmor(p)) continue;
            // The box's y is used as the top edge of the player on screen, and Projection.centerX
            // gives its horizontal middle.
            Vector4d box = Projection.getVector4D(p, event.getPartialTicks());
            if (Projection.cantSee(box)) continue;
            // Health is formatted with the US locale, so the decimal separator is always a dot: a
            // name with 20 health reads "name 20.0".
            String text = p.method_5477().getString() + " " + String.format(Locale.US, "%.1f", p.method_6032());
            float size = 7f, pad = 2f;
            float width = Fonts.sf_medium.getWidth(text, size);
            float x = (float) Projection.centerX(box) - width / 2;
            // The text top sits size plus two pads (7 + 4 = 11) above the box top, so the backing
            // rect, which reaches pad below the text, ends 2 units above the player.
            float y = (float) box.y - size - pad * 2;
            Draw.rect(x - pad, y - pad, width + pad * 2, size + pad * 2, 0xB0000000, 2f);
            Fonts.sf_medium.draw(text, x, y, size, 0xFFFFFFFF);
        }
    }
}
