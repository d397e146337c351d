// Stand-in for Minecraft's ObserverBlock (class_2426): an observer.
package net.minecraft;

public class class_2426 extends class_2318 {
    public class_2426(String id) {
        super(id);
    }
}
