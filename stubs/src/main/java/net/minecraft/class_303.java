// Stand-in for Minecraft's ChatHudLine (class_303): a chat message and the tick it arrived on.
package net.minecraft;

public record class_303(int comp_893, class_2561 comp_892) {
    /** Stand-in for ChatHudLine.Visible: one drawn line of a message. */
    public record class_7590(int comp_895, class_2561 comp_896, boolean comp_898) {}
}
