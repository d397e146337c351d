// Stand-in for Minecraft's TranslatableTextContent (class_2588): a translation key, read in the game's language.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2588 implements class_7417 {
    /** The game's language: key to text. A key it lacks reads as the key itself. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;

    public class_2588(String key) {
        this.key = key;
    }

    public String method_11022() {
        return key;
    }
}
