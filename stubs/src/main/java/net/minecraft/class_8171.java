// Stand-in for Minecraft's TorchflowerBlock (class_8171): the crop of torchflowers, mature at age 2.
package net.minecraft;

public class class_8171 extends class_2302 {
    public class_8171(String id) {
        super(id);
    }

    @Override
    protected int maxAge() {
        return 2;
    }
}
