// Stand-in for Minecraft's ItemStack (class_1799): an item and a count.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    /** Enchanted or not, damage taken, and the stack's data components. */
    public boolean enchanted;
    public int damage;
    private final java.util.Map<class_9331<?>, Object> components = new java.util.HashMap<>();

    /** Damage the stack can take before it breaks; 0 for stacks that take none. */
    public int maxDamage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** The item; air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** A name given to the stack (as by an anvil or a server), or null. */
    public String customName;

    /** The stack's name: the given name, else the item's id. */
    public class_2561 method_7964() {
        return class_2561.method_43470(customName != null ? customName : String.valueOf(method_7909()));
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_1799 method_7972() {
        // Leaves maxDamage and customName unset, unlike the game's copy.
        class_1799 copy = new class_1799(item, count);
        copy.enchanted = enchanted;
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public boolean method_7942() {
        return enchanted;
    }

    public boolean method_7958() {
        return enchanted;
    }

    /** Any item not yet enchanted counts as enchantable. */
    public boolean method_7923() {
        return !method_7960() && !enchanted;
    }

    /**
     * Ignores maxDamage here; the game also requires a damageable stack.
     */
    public boolean method_7986() {
        return damage > 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }
}
