// Stand-in for Minecraft's BeetrootsBlock (class_2242): the crop of beetroots, mature at age 3.
package net.minecraft;

public class class_2242 extends class_2302 {
    public class_2242(String id) {
        super(id);
    }

    @Override
    protected int maxAge() {
        return 3;
    }
}
