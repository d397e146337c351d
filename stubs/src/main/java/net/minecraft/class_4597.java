// Stand-in for Minecraft's VertexConsumerProvider (class_4597): buffers per render layer; drawing one adds its vertices to the frame's record.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.host.Frame;
import org.joml.Matrix4f;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    static class_4598 method_22991(class_9799 allocator) {
        // Ignores the allocator; the game's immediate provider builds its buffers with it.
        return new class_4598();
    }

    /** Immediate: keeps each layer's vertices until method_22993 draws them. */
    class class_4598 implements class_4597 {
        public final Map<class_1921, Buffer> pending = new LinkedHashMap<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new Buffer());
        }

        public void method_22993() {
            for (Buffer buffer : pending.values()) {
                Frame.vertices += buffer.vertices;
                Frame.colors.addAll(buffer.colors);
                Frame.points.addAll(buffer.points);
            }
            pending.clear();
        }
    }

    /** One layer's vertices, counted, and their colours. */
    class Buffer implements class_4588 {
        public int vertices;
        public final java.util.Set<Integer> colors = new java.util.HashSet<>();
        public final java.util.List<org.joml.Vector3f> points = new java.util.ArrayList<>();

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            vertices++;
            points.add(matrix.transformPosition(x, y, z, new org.joml.Vector3f()));
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            // Keeps only distinct colours, not a colour for each vertex as the game's consumer
            // does.
            colors.add(argb);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            colors.add(alpha << 24 | red << 16 | green << 8 | blue);
            return this;
        }
    }
}
