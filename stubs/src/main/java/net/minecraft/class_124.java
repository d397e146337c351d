// Stand-in for Minecraft's Formatting (class_124): the colours the mod names, with their § codes.
package net.minecraft;

public enum class_124 {
    field_1077('2'), field_1061('c'), field_1065('6'), field_1054('e'), field_1060('a');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
