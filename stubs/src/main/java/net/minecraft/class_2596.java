// Stand-in for Minecraft's Packet (class_2596): anything sent to or received from the server.
package net.minecraft;

public interface class_2596<T> {}
