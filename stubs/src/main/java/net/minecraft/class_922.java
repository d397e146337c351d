// Stand-in for Minecraft's LivingEntityRenderer (class_922): draws the model (with its outline), its feature layers, then the label.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game, which draws the entity model, this stub only records the outline colour, runs
 * each feature layer and draws the label.
 */
public class class_922<T extends class_1309, S extends class_10017, M> extends class_897<T, S> implements class_3883<S, M> {
    protected final M model;
    protected final List<class_3887<S, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model) {
        super(context);
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    public final boolean method_4046(class_3887<S, M> feature) {
        return features.add(feature);
    }

    @Override
    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        if (state.outlineColor != 0) queue.outlines.add(state.outlineColor);
        for (class_3887<S, M> feature : features) feature.method_4199(matrices, queue, state.field_61820, state, 0, 0);
        super.method_3936(state, matrices, queue, cameraState);
    }
}
