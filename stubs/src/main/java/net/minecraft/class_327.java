// Stand-in for Minecraft's TextRenderer (class_327): fixed-width glyphs, 6 wide and 9 high, with § codes
// taking no room.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        if (text == null) return 0;
        return text.replaceAll("§.", "").length() * 6;
    }
}
