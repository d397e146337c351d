// Stand-in for Minecraft's ContainerComponent (class_9288): the stacks a container item holds, slot by slot.
package net.minecraft;

public record class_9288(java.util.List<class_1799> stacks) {
    public java.util.stream.Stream<class_1799> method_59714() {
        return stacks.stream().map(class_1799::method_7972);
    }
}
