/*
 * Draws the waypoints held by WaypointManager on every display event, and creates event waypoints
 * from incoming chat packets. onPacket adds entries to the manager and onDisplay reads all of
 * them, so the manager's shared instance is the only link between the two handlers. A waypoint
 * within the distance limit whose projection lands inside the screen bounds gets a plate just
 * above that point. Otherwise it gets a label pushed out toward the screen edge in its direction.
 * The settings switch each of these paths on or off.
 */
package ru.peltaria.module.impl.render;

import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_7439;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.waypoint.Waypoint;
import ru.peltaria.manager.waypoint.WaypointManager;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorFormatting;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.ChatUtils;
import ru.peltaria.utils.other.Instance;
import ru.peltaria.utils.other.Projection;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

@ModuleInfo(name = "Waypoints", desc = "Отображение меток и эвентов в 3D мире и на экране", category = Category.RENDER, autoEnabled = true)
@Environment(EnvType.CLIENT)
public class Waypoints extends ru.peltaria.module.api.Module {

    public final BooleanSetting renderInWorld = new BooleanSetting(this, "Рендер в мире", true);
    /**
     * Only turns the edge labels for off-screen waypoints on or off; plateScale does not resize
     * them.
     */
    public final BooleanSetting renderOffscreen = new BooleanSetting(this, "Стрелки на экране", true);
    public final BooleanSetting eventMarkers = new BooleanSetting(this, "Метки эвентов", true);
    /**
     * Compared with the distance from the camera, not from the player. It runs from 50 to 10000 in
     * steps of 50, with 2000 as the default.
     */
    public final SliderSetting maxDistance = new SliderSetting(this, "Макс. дистанция", 2000f, 50f, 10000f, 50f);
    /**
     * Multiplies every size and offset of the in-world plate: at 2.0 the font becomes 15 and the
     * plate 28 high.
     */
    public final SliderSetting plateScale = new SliderSetting(this, "Размер плашки", 1.0f, 0.5f, 2.0f, 0.1f);

    /**
     * Group 1 is the first number, group 2 the second and group 3 an optional third: three numbers
     * are x y z, two are x z.
     */
    private static final Pattern COORDS_PATTERN = Pattern.compile(
            "(?iu)(?:координаты|коорды|coords|позиция)[:\\s]+[\\[(]?\\s*(-?\\d{1,6})[,\\s]+(-?\\d{1,6})(?:[,\\s]+(-?\\d{1,6}))?\\s*[\\])]?"
    );
    /**
     * A message must contain one of these words before COORDS_PATTERN is tried, so a bare
     * coordinate line never creates a waypoint.
     */
    private static final Pattern EVENT_KEYWORD = Pattern.compile(
            "(?iu)(аирдроп|мистический|мистик|алтарь|маяк|сундук|босс|ивент|метеорит)"
    );

    public static Waypoints getInstance() { return Instance.get(Waypoints.class); }

    @EventHandler
    public void onDisplay(EventDisplay event) {
        if (mc.field_1724 == null || mc.field_1687 == null || !isEnabled()) return;
        // Skips drawing while this options flag is set, even though the module stays enabled.
        if (mc.field_1690.field_1842) return;

        Collection<Waypoint> waypoints = WaypointManager.getInstance().getAll();
        if (waypoints.isEmpty()) return;

        // Distances and the edge-label direction are measured from the camera position, so they
        // follow a detached or third-person camera.
        class_243 cameraPos = mc.field_1773.method_19418().method_71156();
        float maxDist = maxDistance.getValue();
        float scale = plateScale.getValue();
        Font sfm = Fonts.sf_medium;
        Font halalHud = Fonts.halalclient_2;
        // sw and sh are half of the window's two sizes and are the bounds the projected point is
        // tested against. halfWidth and halfHeight are the centre of that area.
        float sw = mc.method_22683().method_4489() / 2.0f;
        float sh = mc.method_22683().method_4506() / 2f;
        float halfWidth = sw / 2f;
        float halfHeight = sh / 2f;

        for (Waypoint wp : waypoints) {
            float dist = (float) cameraPos.method_1022(wp.getPos());
            if (dist > maxDist) continue;

            // For example, 1534 gives "1.5км" and 742.9 is truncated to "742м"; Locale.US keeps
            // the decimal point a dot.
            String distText = dist >= 1000
                    ? String.format(Locale.US, "%.1fкм", dist / 1000f)
                    : (int) dist + "м";
            String name = wp.getName();
            int color = wp.isEvent()
                    ? ColorUtil.getColor(255, 75, 75)
                    : ThemeColor.getOutlineColor(1f);

            boolean inFront = Projection.isInFrontOfCamera(wp.getPos());
            class_243 screenPosition = Projection.worldSpaceToScreenSpace(wp.getPos());
            // Counts as on screen only when it is in front of the camera, its projected depth is
            // strictly between 0 and 1, and x and y fall within [0, sw] and [0, sh].
            boolean onScreen = inFront
                    && screenPosition.field_1350 > 0
                    && screenPosition.field_1350 < 1
                    && screenPosition.field_1352 >= 0
                    && screenPosition.field_1352 <= sw
                    && screenPosition.field_1351 >= 0
                    && screenPosition.field_1351 <= sh;

            if (onScreen && renderInWorld.getValue()) {
                float fs = 7.5f * scale;
                float keyFs = 6f * scale;
                String text = name + " " + ColorFormatting.getColor(ThemeColor.getDarkTextColor(1f)) + distText;
                float textWidth = sfm.getWidth(text, fs);
                // With scale 1 and text 60 wide, the plate is 76 by 14 and sits at (sx-38, sy-22),
                // so its bottom edge is 8 above the point.
                float padding = 8f * scale * 2;
                float plateWidth = textWidth + padding;
                float plateHeight = 14f * scale;
                float plateX = (float) screenPosition.field_1352 - plateWidth / 2;
                float plateY = (float) screenPosition.field_1351 - plateHeight - 8f * scale;

                RenderUtil.Blur.blur(
                        plateX, plateY, plateWidth, plateHeight, 1f, 4f,
                        ColorUtil.getRectColor(1f)
                );
                RenderUtil.Render2D.outline(
                        plateX, plateY, plateWidth, plateHeight,
                        0.5f, color, 4f
                );
                // Draws the letter E in the second font as a key mark, redder for events and in
                // the client colour otherwise.
                halalHud.draw("E", plateX + 4f * scale, plateY + 3.5f * scale, keyFs,
                        wp.isEvent() ? ColorUtil.getColor(255, 90, 90) : ColorUtil.client());
                sfm.draw(text, plateX + 13f * scale, plateY + 3f * scale, fs, ThemeColor.getTextColor(1f));
                // Marks the exact projected point with a 3 by 3 rounded square centred on it.
                RenderUtil.Render2D.rect(
                        (float) screenPosition.field_1352 - 1.5f,
                        (float) screenPosition.field_1351 - 1.5f,
                        3f, 3f, color, 1.5f
                );
            } else if (!onScreen && renderOffscreen.getValue()) {
                double dx = wp.getPos().field_1352 - cameraPos.field_1352;
                double dz = wp.getPos().field_1350 - cameraPos.field_1350;
                // Bearing in the horizontal plane only, shifted so that a target straight along +z
                // gives 0. dx 0 and dz 5 give atan2 of 90 and a raw value of 0.
                double rawRotation = Math.toDegrees(Math.atan2(dz, dx)) - 90;
                double cameraYaw = mc.field_1773.method_19418().method_19330();
                // Java's % keeps the sign, so this can be negative, but sin and cos below do not
                // care.
                double relAngle = (rawRotation - cameraYaw) % 360;
                double relRad = Math.toRadians(relAngle);

                float edgeX = (float) Math.sin(relRad);
                float edgeY = (float) -Math.cos(relRad);

                float padding = 45f;
                float rx = halfWidth - padding;
                float ry = halfHeight - padding;

                // Avoid division by zero when the direction is axis-aligned
                float absX = Math.abs(edgeX) < 0.0001f ? 0.0001f : Math.abs(edgeX);
                float absY = Math.abs(edgeY) < 0.0001f ? 0.0001f : Math.abs(edgeY);
                // Stretches the unit direction until it first meets the inner rectangle. With sw
                // 960, sh 540, rx is 435 and ry is 225. At 45°, edgeX 0.707 and edgeY -0.707 give
                // scales 615 and 318. The smaller, 318, places the label at (705, 45).
                float scaleX = rx / absX;
                float scaleY = ry / absY;
                float arrowScale = Math.min(scaleX, scaleY);

                float arrowCenterX = halfWidth + edgeX * arrowScale;
                float arrowCenterY = halfHeight + edgeY * arrowScale;

                String text = name + " " + distText;
                float fs = 7f;
                float textWidth = sfm.getWidth(text, fs);
                // This plate ignores plateScale and is always the text width plus 14 by 12,
                // centred on the arrow point.
                float plateWidth = textWidth + 14f;
                float plateHeight = 12f;
                float plateX = arrowCenterX - plateWidth / 2f;
                float plateY = arrowCenterY - plateHeight / 2f;

                RenderUtil.Blur.blur(
                        plateX, plateY, plateWidth, plateHeight,
                        1f, 3.5f,
                        ColorUtil.getRectColor(1f)
                );
                RenderUtil.Render2D.outline(
                        plateX, plateY, plateWidth, plateHeight,
                        0.5f, color, 3.5f
                );
                sfm.drawCentered(text, arrowCenterX, plateY + 2f, fs, ThemeColor.getTextColor(1f));
            }
        }
    }

    @EventHandler
    public void onPacket(EventPacket event) {
        if (!eventMarkers.getValue()) return;
        if (!(event.getPacket() instanceof class_7439 packet)) return;

        String msg = packet.comp_763().getString();
        // Blank system messages are dropped before any pattern runs.
        if (msg == null || msg.isBlank()) return;

        if (!EVENT_KEYWORD.matcher(msg).find()) return;

        Matcher m = COORDS_PATTERN.matcher(msg);
        // Only the first coordinate match in the message is used.
        if (m.find()) {
            try {
                // With three numbers, as in "координаты: 120 64 -340", they are x, y, z. With two,
                // as in "coords 120 -340", the second is z and y stays 100.
                double x = Double.parseDouble(m.group(1));
                double y = 100;
                double z = 0;

                if (m.group(3) != null) {
                    y = Double.parseDouble(m.group(2));
                    z = Double.parseDouble(m.group(3));
                } else if (m.group(2) != null) {
                    z = Double.parseDouble(m.group(2));
                }

                // The label always uses x and z cut to integers, e.g. "Ивент [120, -340]". The
                // checks below replace it in order, so a message with both "аирдроп" and "маяк" is
                // named as an airdrop.
                String name = "Ивент [" + (int) x + ", " + (int) z + "]";
                if (msg.toLowerCase().contains("аирдроп")) name = "Аирдроп [" + (int) x + ", " + (int) z + "]";
                else if (msg.toLowerCase().contains("мистик") || msg.toLowerCase().contains("мистический"))
                    name = "Мистик [" + (int) x + ", " + (int) z + "]";
                else if (msg.toLowerCase().contains("алтарь")) name = "Алтарь [" + (int) x + ", " + (int) z + "]";
                else if (msg.toLowerCase().contains("маяк")) name = "Маяк [" + (int) x + ", " + (int) z + "]";

                // Every chat-made waypoint is added as an event, with a fixed red colour.
                WaypointManager.getInstance().addEventWaypoint(name, new class_243(x, y, z), ColorUtil.getColor(255, 70, 70));
                // The chat notice follows the add, so an exception from parsing or adding skips
                // it. The catch below swallows that exception, leaving no waypoint and no message.
                ChatUtils.addChatMessage("§e[Waypoints] §fМетка ивента: §c" + name);
            } catch (Exception ignored) {
            }
        }
    }
}
