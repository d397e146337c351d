// Stand-in for Minecraft's ClientWorld (class_638): entities, and block states by position (air elsewhere).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_1297> entities = new ArrayList<>();
    private final java.util.Map<class_2338, class_2680> blocks = new java.util.HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
        return true;
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public void method_53875(class_1297 entity) {
        entities.add(entity);
    }
}
