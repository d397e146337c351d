// Stand-in host: what one frame drew (nothing reaches a GPU), so a run or a test can tell what it shows.
package net.minecraft.host;

import java.util.ArrayList;
import java.util.List;

public final class Frame {
    public record Text(String text, float x, float y, int color) {}

    public static final List<Text> texts = new ArrayList<>();
    public static int rects, textures, vertices, items;
    /** The colours (ARGB) that the frame's vertices were drawn in. */
    public static final java.util.Set<Integer> colors = new java.util.HashSet<>();
    /** Where the frame's vertices were drawn, in the order drawn. */
    public static final List<org.joml.Vector3f> points = new ArrayList<>();

    private Frame() {}

    public static void begin() {
        texts.clear();
        colors.clear();
        points.clear();
        rects = textures = vertices = items = 0;
    }

    public static void text(String text, float x, float y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    /** True when some string drawn this frame contains the given text. */
    public static boolean shows(String part) {
        return texts.stream().anyMatch(t -> t.text().contains(part));
    }

    public static String describe(Object screen) {
        StringBuilder out = new StringBuilder("screen: ")
                .append(screen == null ? "none" : screen.getClass().getName()).append('\n');
        for (Text t : texts) out.append(String.format("text %.0f %.0f #%08x %s%n", t.x(), t.y(), t.color(), t.text()));
        return out.append("rects ").append(rects).append(", textures ").append(textures)
                .append(", vertices ").append(vertices).append(", items ").append(items).toString();
    }
}
