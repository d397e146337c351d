// Stand-in for Minecraft's EntityRendererFactory (class_5617): makes a renderer from the shared context.
package net.minecraft;

public interface class_5617 {
    /** What renderers are made with; the stand-in's holds nothing. */
    class class_5618 {}
}
