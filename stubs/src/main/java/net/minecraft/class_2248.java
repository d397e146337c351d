// Stand-in for Minecraft's Block (class_2248): a named block with its one state.
package net.minecraft;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String id) {
        this.id = id;
    }

    /** The block an item places; air for items that place none. */
    public static class_2248 method_9503(class_1792 item) {
        return item.block != null ? item.block : class_2246.field_10124;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id;
    }
}
