// Stand-in for Minecraft's ResourceReload (class_4011): how far a resource reload is, and whether it is done.
package net.minecraft;

public interface class_4011 {
    float method_18229();

    boolean method_18787();
}
