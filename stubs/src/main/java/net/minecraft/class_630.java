// Stand-in for Minecraft's ModelPart (class_630): a model part's pivot and rotation.
package net.minecraft;

public class class_630 {
    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;

    /** Moves and turns the stack to the part's pivot and angles (pivot in 1/16 blocks). */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0)
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
    }
}
