// Stand-in for Minecraft's ClientWorld (class_638): entities, and block states by position (air elsewhere).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    private final java.util.Map<class_2338, class_2680> blocks = new java.util.HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
        return true;
    }

    private final class_2802 chunkManager = new class_2802();

    /** The lowest block row, the number of rows, and the highest row: -64, 384, 319 as in the overworld. */
    public int method_31607() {
        return -64;
    }

    public int method_31605() {
        return 384;
    }

    public int method_31600() {
        return method_31607() + method_31605() - 1;
    }

    /** Every chunk counts as loaded. */
    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }

    public class_2802 method_2935() {
        return chunkManager;
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    /** The players among the entities. */
    public java.util.List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_742 p) players.add(p);
        return players;
    }

    /** Positions holding a block entity (the chests placed). */
    public List<class_2338> blockEntityPositions() {
        List<class_2338> out = new ArrayList<>();
        blocks.forEach((pos, state) -> { if (state.method_27852(class_2246.field_10034)) out.add(pos); });
        return out;
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public void method_53875(class_1297 entity) {
        entities.add(entity);
    }
}
