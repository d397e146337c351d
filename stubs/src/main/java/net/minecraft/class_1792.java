// Stand-in for Minecraft's Item (class_1792): an item kind, known by its id.
package net.minecraft;

public class class_1792 {
    private final String id;

    /** The block this item places (a BlockItem's), null for other items. */
    public final class_2248 block;

    public class_1792(String id) {
        this(id, null);
    }

    public class_1792(String id, class_2248 block) {
        this.id = id;
        this.block = block;
    }

    public class_1799 method_7854() {
        return new class_1799(this, 1);
    }

    @Override
    public String toString() {
        return id;
    }
}
