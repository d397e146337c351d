// Stand-in for Minecraft's NativeImage (class_1011): a PNG's size, read from its header.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class class_1011 implements AutoCloseable {
    private final int width, height;

    public class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Reads a PNG: the width and height of its IHDR chunk. */
    public static class_1011 method_49277(byte[] bytes) throws IOException {
        // Only the header is read, and the pixels start empty. Minecraft decodes the whole image.
        if (bytes.length < 24 || bytes[1] != 'P' || bytes[2] != 'N' || bytes[3] != 'G') throw new IOException("Bad PNG");
        ByteBuffer b = ByteBuffer.wrap(bytes);
        return new class_1011(b.getInt(16), b.getInt(20));
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        return method_49277(in.readAllBytes());
    }

    /** The pixels as ARGB, row by row; made on the first write. */
    public int[] pixels;

    public void method_61941(int x, int y, int argb) {
        if (pixels == null) pixels = new int[width * height];
        pixels[y * width + x] = argb;
    }

    @Override
    public void close() {}
}
