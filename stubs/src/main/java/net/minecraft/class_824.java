// Stand-in for Minecraft's BlockEntityRenderDispatcher (class_824): draws each block entity (counted on the queue).
package net.minecraft;

public class class_824 {
    public <S extends class_11954> void method_3555(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // Only counts; Minecraft's hands the state to its block entity renderer.
        queue.blockEntities++;
    }
}
