// Stand-in for Minecraft's UpdateDifficultyC2SPacket (class_4210): the difficulty asked for.
package net.minecraft;

public record class_4210(class_1267 comp_3001) implements class_2596 {
}
