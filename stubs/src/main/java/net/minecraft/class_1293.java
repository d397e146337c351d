// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect given to an entity.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type) {
        this(type, 0);
    }

    public class_1293(class_6880<class_1291> type, int amplifier) {
        this.type = type;
        this.amplifier = amplifier;
    }

    public int method_5578() {
        return amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }
}
