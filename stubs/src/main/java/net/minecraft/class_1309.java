// Stand-in for Minecraft's LivingEntity (class_1309): health as data.
package net.minecraft;

public class class_1309 extends class_1297 {
    private float health = 20;
    public int field_6228;

    public class_1309(class_638 world) {
        super(world);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public float method_6063() {
        return 20;
    }
}
