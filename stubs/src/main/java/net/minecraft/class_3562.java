// Stand-in for Minecraft's ChunkLightingView (class_3562): one kind of light level by position (0 where none is set).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3562 {
    public final Map<class_2338, Integer> levels = new HashMap<>();

    public int method_15543(class_2338 pos) {
        return levels.getOrDefault(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), 0);
    }
}
