// Stand-in for Minecraft's RaycastContext (class_3959): a ray from start to end, with what it stops at.
package net.minecraft;

public class class_3959 {
    public final class_243 start, end;
    public final class_3960 shapeType;
    public final class_242 fluidHandling;

    /**
     * The entity is ignored here; Minecraft builds the ray's shape context from it.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
    }

    /** Which block shapes stop the ray: here every non-air block counts as a full cube. */
    public enum class_3960 {
        field_17558
    }

    /** Which fluids stop the ray: none. */
    public enum class_242 {
        field_1348
    }
}
