// Stand-in for Minecraft's PlayerLikeEntity (class_11890): a living entity drawn with a player's model (players are these).
package net.minecraft;

public abstract class class_11890 extends class_1309 {
    protected class_11890(class_638 world) {
        super(world);
    }
}
