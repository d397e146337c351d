// Stand-in for Minecraft's SequencedPacketCreator (class_7204): builds a packet for a given sequence number.
package net.minecraft;

@FunctionalInterface
public interface class_7204 {
    class_2596<?> method_41929(int sequence);
}
