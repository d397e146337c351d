// Stand-in for Minecraft's LivingEntity (class_1309): health as data.
package net.minecraft;

public class class_1309 extends class_1297 {
    private float health = 20;
    public int field_6228;
    public int field_6235;
    /** Whether and with which hand the entity is swinging. */
    public boolean field_6252;
    /** How far the swing has gone, 0 when not swinging. */
    public float field_6251;
    /** Ticks into the current hand swing. */
    public int field_6279;
    public class_1268 field_6266;
    /** Whether a shield is raised; whether flying with elytra. */
    public boolean blocking, gliding;
    /** The stack being used (eaten, drawn, raised), empty when none; absorption hearts; effects. */
    public class_1799 activeItem = class_1799.field_8037;
    public float absorption;
    /** Armour points worn. */
    public int armor;
    /** On a ladder or vine. */
    public boolean climbing;
    public final java.util.List<class_1293> effects = new java.util.ArrayList<>();
    private final java.util.Map<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);

    public class_1309(class_638 world) {
        super(world);
    }

    public boolean method_6128() {
        return gliding;
    }

    /** A jump: the upward speed of a jump (0.42), as the game gives it. */
    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42, v.field_1350);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public float method_6063() {
        // Always 20 here; the game reads the max-health attribute.
        return 20;
    }

    @Override
    public boolean method_5805() {
        return health > 0 && !removed;
    }

    public boolean method_29504() {
        return health <= 0;
    }

    /**
     * Sets only flag and hand here; the game also resets field_6279.
     */
    public void method_6104(class_1268 hand) {
        field_6252 = true;
        field_6266 = hand;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public boolean method_6039() {
        return blocking;
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public float method_6067() {
        return absorption;
    }

    public java.util.Collection<class_1293> method_6026() {
        return effects;
    }

    public int method_6096() {
        return armor;
    }

    /** The share of the four armour slots that hold something. */
    public float method_18396() {
        int worn = 0;
        for (class_1304 slot : new class_1304[]{class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169})
            if (!method_6118(slot).method_7960()) worn++;
        return worn / 4f;
    }

    /** Whether no block stands between the eyes and the other entity's eyes. */
    public boolean method_6057(class_1297 other) {
        return world.method_17742(new class_3959(method_33571(), other.method_33571(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    public boolean method_6101() {
        return climbing;
    }
}
