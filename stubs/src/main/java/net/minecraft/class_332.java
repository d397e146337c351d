// Stand-in for Minecraft's DrawContext (class_332): draws nothing, keeps what was drawn in the frame's record.
package net.minecraft;

import net.minecraft.host.Frame;
import org.joml.Matrix3x2fStack;

public class class_332 {
    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(class_310 client) {
        this.client = client;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** Starts a new layer over what was drawn; the stand-in's frame keeps one record for all layers. */
    public void method_71048() {}

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Frame.rects++;
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        Frame.rects++;
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return method_51433(renderer, text, x, y, color, true);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        org.joml.Vector2f at = matrices.transformPosition(new org.joml.Vector2f(x, y));
        Frame.text(text, at.x, at.y, color);
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public void method_25290(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 texture, int x, int y,
                             float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    public void method_25291(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 texture, int x, int y,
                             float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        Frame.textures++;
    }

    /** A stack's count, drawn at its slot's corner when it is not 1. */
    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
        // Only the count; the game also draws the durability bar and cooldown.
        if (!stack.method_7960() && stack.method_7947() != 1) method_51433(renderer, String.valueOf(stack.method_7947()), x + 17 - renderer.method_1727(String.valueOf(stack.method_7947())), y + 9, -1, true);
    }

    /** An empty stack draws nothing. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) Frame.items++;
    }

    /** Scissor rectangles in use, innermost first, as x1 y1 x2 y2 as given. */
    public final java.util.Deque<int[]> scissors = new java.util.ArrayDeque<>();

    /**
     * The game intersects each with the enclosing one; here they are kept unclipped.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(new int[]{x1, y1, x2, y2});
    }

    public void method_44380() {
        scissors.pop();
    }
}
