// Stand-in for Minecraft's CharInput (class_11905): a typed code point and its modifiers.
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
    public String method_74226() {
        return Character.toString(comp_4793);
    }

    public boolean method_74227() {
        // § passes here. Minecraft also rejects it.
        return comp_4793 >= 32 && comp_4793 != 127;
    }
}
