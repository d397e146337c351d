// Stand-in for Minecraft's BufferAllocator (class_9799): a vertex memory block of a given size, as data.
package net.minecraft;

public class class_9799 {
    public final int size;
    public int cleared;

    public class_9799(int size) {
        this.size = size;
    }

    public void method_60809() {
        cleared++;
    }
}
