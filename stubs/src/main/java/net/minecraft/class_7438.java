// Stand-in for Minecraft's ChatMessageS2CPacket (class_7438): a player's chat message from the server, with its body.
package net.minecraft;

public record class_7438(class_7608.class_7609 comp_1102) implements class_2596<Object> {}
