// Stand-in for Minecraft's KeyInput (class_11908): key code, scan code and modifiers of a key event.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
    public int method_74228() {
        return comp_4795;
    }
}
