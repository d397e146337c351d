// Stand-in for Minecraft's MatrixStack (class_4587): a stack of position matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(stack.getLast().method_23761())));
    }

    public void method_22909() {
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public void method_22907(Quaternionf rotation) {
        stack.getLast().method_23761().rotate(rotation);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().method_23761().translate(x, y, z);
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        stack.getLast().method_23761().scale(x, y, z);
    }

    /**
     * Holds only a position matrix; the game's entry also carries a normal matrix that rotations
     * and scales update.
     */
    public static final class class_4665 {
        private final Matrix4f position;

        public class_4665(Matrix4f position) {
            this.position = position;
        }

        public Matrix4f method_23761() {
            return position;
        }
    }
}
