// Stand-in for Minecraft's MouseInput (class_11910): the button and modifiers of a mouse button event.
package net.minecraft;

public record class_11910(int comp_4801, int comp_4802) {}
