// Stand-in for Minecraft's BlockRenderManager (class_776): draws nothing, but keeps the block states it was asked to draw as models.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_776 {
    public final List<class_2680> rendered = new ArrayList<>();

    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Only records the state; Minecraft's draws the block's model.
        rendered.add(state);
    }
}
