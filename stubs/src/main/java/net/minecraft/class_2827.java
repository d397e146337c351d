// Stand-in for Minecraft's KeepAliveC2SPacket (class_2827): the client's answer to a ping, with its id.
package net.minecraft;

public record class_2827(long id) implements class_2596<Object> {}
