// Stand-in for Minecraft's TntEntity (class_1541): primed TNT.
package net.minecraft;

public class class_1541 extends class_1297 {
    public class_1541(class_638 world) {
        super(world);
    }

    /** Ticks left before it explodes. */
    public int fuse = 80;

    public int method_6969() {
        return fuse;
    }
}
