// Stand-in for Minecraft's ItemEntityRenderer (class_916): a dropped item bobbing and spinning, then its label.
package net.minecraft;

import org.joml.Matrix4f;

/**
 * Bobs and spins a non-empty stack, hands its model to the queue, and then draws the label.
 */
public class class_916 extends class_897<class_1542, class_10039> {
    private final class_5819 field_4725 = new class_5819(0);

    public class_916(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_10039 method_55269() {
        return new class_10039();
    }

    @Override
    public void method_62354(class_1542 entity, class_10039 state, float tickDelta) {
        method_62470(entity, state, tickDelta);
    }

    public void method_62470(class_1542 entity, class_10039 state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        state.field_53435 = entity.uniqueOffset;
        state.field_55310.stack = entity.method_6983();
    }

    @Override
    public void method_3936(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        method_3996(state, matrices, queue, cameraState);
    }

    public void method_3996(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        if (!state.field_55310.method_65606()) {
            matrices.method_22903();
            class_238 box = state.field_55310.method_72173();
            float lift = -(float) box.field_1322 + 0.0625F;
            float bob = class_3532.method_15374(state.field_53328 / 10.0F + state.field_53435) * 0.1F + 0.1F;
            matrices.method_46416(0.0F, bob + lift, 0.0F);
            matrices.method_22907(class_7833.field_40716.rotation(class_1542.method_27314(state.field_53328, state.field_53435)));
            method_72986(matrices, queue, state.field_61820, state, field_4725, box);
            matrices.method_22909();
        }
        super.method_3936(state, matrices, queue, cameraState);
    }

    /** Draws the stack's model: the queue keeps its pose. */
    public static void method_72986(class_4587 matrices, class_11659 queue, int light, class_10039 state, class_5819 random, class_238 box) {
        // The game draws the model once for each copy it shows of the stack; this stub records the
        // pose once and ignores light, random and box.
        queue.items.add(new Matrix4f(matrices.method_23760().method_23761()));
    }
}
