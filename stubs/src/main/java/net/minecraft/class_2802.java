// Stand-in for Minecraft's ChunkManager (class_2802): holds the world's lighting.
package net.minecraft;

public class class_2802 {
    private final class_3568 lighting = new class_3568();

    public class_3568 method_12130() {
        return lighting;
    }
}
