// Stand-in for Minecraft's BlockState (class_2680): a block placed in the world.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final java.util.Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block) {
        this(block, java.util.Map.of());
    }

    private class_2680(class_2248 block, java.util.Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** The property's value; a property this state lacks throws, as in the game. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        // A property the state lacks is added here; the game throws.
        java.util.Map<class_2769<?>, Comparable<?>> changed = new java.util.HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    /** The state turned by the rotation: every direction it holds is turned, as facing blocks do in the game. */
    public class_2680 method_26186(class_2470 rotation) {
        java.util.Map<class_2769<?>, Comparable<?>> turned = new java.util.HashMap<>(values);
        turned.replaceAll((property, value) -> value instanceof class_2350 d ? turn(d, rotation.ordinal()) : value);
        return turned.equals(values) ? this : new class_2680(block, turned);
    }

    private static class_2350 turn(class_2350 direction, int quarters) {
        if (direction.method_10164() != 0) return direction;
        java.util.List<class_2350> clockwise = java.util.List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);
        return clockwise.get((clockwise.indexOf(direction) + quarters) % 4);
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_51176() {
        return block == class_2246.field_10382 || block == class_2246.field_10164;
    }

    /** Air and liquids give way to a placed block. */
    public boolean method_45474() {
        // Only air and liquids count here; the game also counts blocks like short grass.
        return method_26215() || method_51176();
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.entries().contains(method_26204());
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }
}
