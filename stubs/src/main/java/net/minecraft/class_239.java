// Stand-in for Minecraft's HitResult (class_239): what the crosshair or a ray meets, and where.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 field_1329;

    protected class_239(class_243 pos) {
        field_1329 = pos;
    }

    public abstract class_240 method_17783();

    public enum class_240 {
        field_1333,
        field_1332,
        field_1331
    }
}
