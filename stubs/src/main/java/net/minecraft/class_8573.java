// Stand-in for Minecraft's WorldIcon (class_8573): a server or world icon texture, registered while it holds an image.
package net.minecraft;

/**
 * Keeps the image as data in the texture map; the game rejects icons that are not 64 by 64, but
 * this stub accepts any size.
 */
public class class_8573 implements AutoCloseable {
    private final class_1060 textures;
    private final class_2960 id;
    private class_1011 image;

    private class_8573(class_1060 textures, class_2960 id) {
        this.textures = textures;
        this.id = id;
    }

    public static class_8573 method_52202(class_1060 textures, String name) {
        return new class_8573(textures, class_2960.method_60655("minecraft", "servers/" + name.toLowerCase().replaceAll("[^a-z0-9/._-]", "_") + "/icon"));
    }

    public void method_52199(class_1011 image) {
        this.image = image;
        textures.textures.put(id, image);
    }

    public void method_52198() {
        image = null;
        textures.textures.remove(id);
    }

    /** Whether an image is loaded. */
    public boolean method_73412() {
        return image != null;
    }

    public class_2960 method_52201() {
        return image != null ? id : class_2960.method_60655("minecraft", "textures/misc/unknown_server.png");
    }

    @Override
    public void close() {
        method_52198();
    }
}
