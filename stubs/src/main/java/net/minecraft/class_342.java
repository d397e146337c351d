// Stand-in for Minecraft's TextFieldWidget (class_342): the text typed into it.
package net.minecraft;

public class class_342 {
    private String text = "";
    private final int x, y;

    public class_342(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text;
    }

    /**
     * Does nothing here, since the stub keeps no cursor; the game's widget moves its cursor to the
     * text's end.
     */
    public void method_1872(boolean shiftKeyDown) {}

    public void write(String typed) {
        text += typed;
    }

    public void erase() {
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
    }
}
