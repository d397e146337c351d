// Stand-in for Minecraft's NativeImageBackedTexture (class_1043): an image kept in memory; uploads are counted.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;
    public int uploads;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1043(java.util.function.Supplier<String> label, class_1011 image) {
        this(image);
    }

    public class_1011 method_4525() {
        return image;
    }

    public void method_4524() {
        // Only counts here. Minecraft uploads the image to the GPU.
        uploads++;
    }
}
