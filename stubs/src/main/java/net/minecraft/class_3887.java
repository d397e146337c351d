// Stand-in for Minecraft's FeatureRenderer (class_3887): an extra layer drawn over an entity's model.
package net.minecraft;

public abstract class class_3887<S extends class_10017, M> {
    private final class_3883<S, M> context;

    public class_3887(class_3883<S, M> context) {
        this.context = context;
    }

    public M method_17165() {
        return context.method_4038();
    }

    public abstract void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance);
}
