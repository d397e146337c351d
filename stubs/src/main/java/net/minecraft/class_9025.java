// Stand-in for Minecraft's StyledNumberFormat (class_9025): the number as it is (the style is not kept).
package net.minecraft;

public class class_9025 implements class_9022 {
    public static final class_9025 field_47567 = new class_9025();

    @Override
    public class_5250 method_55307(int number) {
        // Unstyled; Minecraft's applies its style.
        return class_2561.method_43470(Integer.toString(number));
    }
}
