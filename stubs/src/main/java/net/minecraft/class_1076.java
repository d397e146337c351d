// Stand-in for Minecraft's LanguageManager (class_1076): the language code chosen in the options.
package net.minecraft;

public class class_1076 {
    private final class_315 options;

    public class_1076(class_315 options) {
        this.options = options;
    }
}
