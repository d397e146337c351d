// Stand-in for Minecraft's Text (class_2561): a plain string.
package net.minecraft;

public interface class_2561 {
    String getString();

    class_7417 method_10851();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /**
     * Translated once, when built, unlike the game's language-following text.
     */
    static class_5250 method_43471(String key) {
        return new class_5250(class_2588.LANGUAGE.getOrDefault(key, key), new class_2588(key));
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_2561 method_30163(String text) {
        return new class_5250(text);
    }
}
