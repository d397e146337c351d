// Stand-in for Minecraft's ResourcePackSendS2CPacket (class_2720): the server asks the client to load a resource pack, known by its id.
package net.minecraft;

import java.util.UUID;

public record class_2720(UUID comp_2158) implements class_2596<Object> {}
