// Stand-in for Minecraft's WorldRenderer (class_761): builds nothing; keeps how often the chunks were reloaded.
package net.minecraft;

public class class_761 {
    public int reloads;

    /** Reload: every chunk section would be rebuilt. */
    public void method_3279() {
        reloads++;
    }
}
