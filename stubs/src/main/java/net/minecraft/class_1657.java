// Stand-in for Minecraft's PlayerEntity (class_1657): a named living entity with its inventory (armour and hands in it), screen handlers, spectator and creative flags.
package net.minecraft;

public class class_1657 extends class_11890 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public boolean spectator, creative;
    /** The player's fishing bobber while one is out. */
    public class_1536 field_7513;
    private final class_1796 itemCooldownManager = new class_1796();

    public class_1657(class_638 world, String name) {
        super(world);
        this.name = name;
    }

    /** The name the scoreboard knows the player by. */
    public String method_5820() {
        return method_5477().getString();
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    /** Back to the player's own screen handler. */
    public void method_7346() {
        field_7512 = field_7498;
    }

    /** Ticks since the last attack; the attack recharges in 12.5 ticks (a sword's 1.6 attacks a second). */
    public int ticksSinceAttack = 100;

    @Override
    public void method_5773() {
        super.method_5773();
        ticksSinceAttack++;
    }

    public float method_7261(float baseTime) {
        // Fixed at 12.5 here; the game divides 20 by the attack speed of the held item.
        return Math.min(1f, (ticksSinceAttack + baseTime) / 12.5f);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public boolean method_68878() {
        return creative;
    }

    /** The arrows a bow would shoot: the first arrow stack in the inventory, else empty. */
    public class_1799 method_18808(class_1799 weapon) {
        for (class_1799 stack : inventory.stacks) if (stack.method_31574(class_1802.field_8107)) return stack;
        return class_1799.field_8037;
    }

    private int slotOf(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_67532();
            case field_6171 -> 40;
            default -> 36 + slot.ordinal();
        };
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slotOf(slot));
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slotOf(slot), stack);
    }
}
