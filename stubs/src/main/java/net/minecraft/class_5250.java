// Stand-in for Minecraft's MutableText (class_5250): a plain string that appends.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text;
    private final class_7417 content;

    public class_5250(String text) {
        this(text, new class_7417() {});
    }

    /** A text made of the given content (a translation key, say) that reads as the given string. */
    public class_5250(String text, class_7417 content) {
        this.text = new StringBuilder(text);
        this.content = content;
    }

    public class_7417 method_10851() {
        return content;
    }

    public class_5250 method_10852(class_2561 sibling) {
        text.append(sibling.getString());
        return this;
    }

    /** A colour or style; plain text keeps none. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
