// Stand-in for Minecraft's PistonBlock (class_2665): a piston (sticky or not).
package net.minecraft;

public class class_2665 extends class_2318 {
    public class_2665(String id) {
        super(id);
    }
}
