// Stand-in for Minecraft's SkinTextures (class_8685): a player's skin (the default one).
package net.minecraft;

public record class_8685() {}
