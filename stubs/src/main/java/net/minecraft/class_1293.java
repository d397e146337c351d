// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect given to an entity.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;

    public class_1293(class_6880<class_1291> type) {
        this.type = type;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }
}
