// Stand-in for Minecraft's Vec3d (class_243): an immutable 3D vector.
package net.minecraft;

/**
 * Unlike the game's Vec3d, which compares and hashes by its three coordinates, this stub keeps
 * Object's equals and hashCode, so two equal vectors differ.
 */
public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public class_243 method_1019(class_243 o) {
        return method_1031(o.field_1352, o.field_1351, o.field_1350);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    /** The centre of a block. */
    public static class_243 method_24953(class_2382 pos) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    public class_243 method_1020(class_243 o) {
        return method_1031(-o.field_1352, -o.field_1351, -o.field_1350);
    }

    public class_243 method_1021(double f) {
        return new class_243(field_1352 * f, field_1351 * f, field_1350 * f);
    }

    public double method_1025(class_243 o) {
        double dx = o.field_1352 - field_1352, dy = o.field_1351 - field_1351, dz = o.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_1022(class_243 o) {
        return Math.sqrt(method_1025(o));
    }

    public double method_1026(class_243 o) {
        return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350;
    }

    public double method_1033() {
        return Math.sqrt(method_1026(this));
    }

    public double method_37267() {
        return Math.sqrt(field_1352 * field_1352 + field_1350 * field_1350);
    }

    public class_243 method_1029() {
        double len = method_1033();
        return len < 1.0E-5 ? field_1353 : method_1021(1 / len);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
