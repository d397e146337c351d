// Stand-in for Minecraft's LivingEntity (class_1309): health as data.
package net.minecraft;

public class class_1309 extends class_1297 {
    private float health = 20;
    public int field_6228;
    public int field_6235;
    /** Whether and with which hand the entity is swinging. */
    public boolean field_6252;
    public class_1268 field_6266;
    private final java.util.Map<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);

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

    @Override
    public boolean method_5805() {
        return health > 0;
    }

    public void method_6104(class_1268 hand) {
        field_6252 = true;
        field_6266 = hand;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }
}
