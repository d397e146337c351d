// Stand-in for Minecraft's OverlayTexture (class_4608): the 16x16 hurt/white overlay, its top 8 rows the hurt red.
package net.minecraft;

public class class_4608 {
    /** No overlay: u 0, v 10 packed. */
    public static final int field_21444 = 10 << 16;
    public final class_1043 field_21013;

    public class_4608() {
        class_1011 image = new class_1011(16, 16);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                image.method_61941(x, y, y < 8 ? 0xB2FF0000 : 0xFFFFFFFF);
        field_21013 = new class_1043(image);
    }
}
