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

    /** Block entities (chests...) by position. */
    public final java.util.Map<class_2338, class_2586> blockEntities = new java.util.HashMap<>();

    /** The chunk at chunk coordinates x z: the block entities within it. */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        java.util.Map<class_2338, class_2586> inChunk = new java.util.HashMap<>();
        blockEntities.forEach((pos, be) -> {
            if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ) inChunk.put(pos, be);
        });
        return new class_2818(inChunk);
    }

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

    /** The corners of the 16-block sections holding a block: the sections built and drawn. */
    public java.util.Set<class_2338> sections() {
        java.util.Set<class_2338> out = new java.util.LinkedHashSet<>();
        for (class_2338 pos : blocks.keySet()) out.add(new class_2338(pos.method_10263() & ~15, pos.method_10264() & ~15, pos.method_10260() & ~15));
        return out;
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

    /** The entities other than except whose boxes meet the box and pass the filter (tested on each of them). */
    public List<class_1297> method_8333(class_1297 except, class_238 box, java.util.function.Predicate<? super class_1297> filter) {
        List<class_1297> out = method_8335(except, box);
        out.removeIf(e -> !filter.test(e));
        return out;
    }

    /** A particle goes to the game's particle manager. */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_310.method_1551().field_1713.method_3056(effect, x, y, z, vx, vy, vz);
    }

    /** The entities of the class whose boxes meet the box and pass the filter. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && e.method_5829().method_994(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** The entities other than except whose boxes meet the box. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (e != except && e.method_5829().method_994(box)) out.add(e);
        return out;
    }

    /**
     * The first non-air, non-liquid block the segment meets (each a full cube), walked block by block and
     * ending a hair past the end point, with the face it entered; a miss at the end point otherwise.
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 a = context.start, b = context.end;
        double[] o = {a.field_1352, a.field_1351, a.field_1350};
        double[] d = {b.field_1352 - o[0], b.field_1351 - o[1], b.field_1350 - o[2]};
        int[] p = {(int) Math.floor(o[0]), (int) Math.floor(o[1]), (int) Math.floor(o[2])};
        double[] next = new double[3], step = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]) * step[i];
        }
        class_2350[][] faces = {{class_2350.field_11039, class_2350.field_11034}, {class_2350.field_11033, class_2350.field_11036}, {class_2350.field_11043, class_2350.field_11035}};
        class_2350 side = class_2350.field_11036;
        double t = 0;
        while (t <= 1 + 1e-7) {
            class_2338 pos = new class_2338(p[0], p[1], p[2]);
            class_2680 state = method_8320(pos);
            if (!state.method_26215() && !state.method_51176())
                return new class_3965(new class_243(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t), side, pos, false);
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[axis];
            next[axis] += step[axis];
            p[axis] += d[axis] > 0 ? 1 : -1;
            side = faces[axis][d[axis] > 0 ? 0 : 1];
        }
        return class_3965.method_17778(b, side, new class_2338((int) Math.floor(b.field_1352), (int) Math.floor(b.field_1351), (int) Math.floor(b.field_1350)));
    }
}
