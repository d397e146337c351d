/*
 * Blends each new frame with a stored copy of the previous output to produce a motion-blur trail.
 * render builds the pipeline and GPU buffers lazily through init, sizes the history texture
 * through ensureHistory, then does one of two things. It either seeds the history from the
 * framebuffer, or it draws one three-vertex pass that samples the history with a frame-time-scaled
 * weight and copies the result back. The shared instance keeps the pipeline, buffers, history
 * texture, size, world, ready flag and lastFrame across frames, and resetHistory clears the last
 * three so the next render reseeds.
 */
package ru.peltaria.utils.render;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.minecraft.class_10789;
import net.minecraft.class_10799;
import net.minecraft.class_12137;
import net.minecraft.class_276;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import ru.peltaria.utils.render.shader.ShaderData;

public final class MotionBlurRenderer {

    /**
     * One instance for all callers, because history and timing must persist from frame to frame.
     */
    private static final MotionBlurRenderer INSTANCE = new MotionBlurRenderer();

    private RenderPipeline pipeline;
    private GpuBuffer uniforms;
    private GpuBuffer dummyVertex;
    private ByteBuffer uniformData;
    /**
     * Holds the previous blended frame at width by height; historyView is what the pass samples.
     */
    private GpuTexture history;
    private GpuTextureView historyView;

    private int width;
    private int height;
    /**
     * Compared by identity with the current world so a world switch forces a reseed instead of
     * blending across worlds.
     */
    private Object world;
    private boolean ready;
    /**
     * System.nanoTime of the last seeded or blended frame; 0 means none yet.
     */
    private long lastFrame;

    static {
        // These literals are compile-time constants and get inlined, so the static block sees them
        // even though they are declared further down.
        ShaderData.SOURCES.put("core/motion_blur|vsh", MotionBlurRenderer.VSH_ENC);
        ShaderData.SOURCES.put("core/motion_blur|fsh", MotionBlurRenderer.FSH_ENC);
    }

    private MotionBlurRenderer() {
    }

    public static MotionBlurRenderer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and returns once pipeline is set; any failure leaves pipeline null, so the next
     * render calls init again.
     */
    private synchronized void init() {
        if (this.pipeline != null) {
            return;
        }
        try {
            ShaderData.SOURCES.put("core/motion_blur|vsh", VSH_ENC);
            ShaderData.SOURCES.put("core/motion_blur|fsh", FSH_ENC);

            RenderPipeline.Snippet base = class_10799.field_56838;

            RenderPipeline.Builder builder = RenderPipeline.builder(base)
                    .withLocation(class_2960.method_60655("client", "pipeline/motion_blur"))
                    .withVertexShader(class_2960.method_60655("client", "core/motion_blur"))
                    .withFragmentShader(class_2960.method_60655("client", "core/motion_blur"))
                    .withVertexFormat(class_290.field_60033, VertexFormat.class_5596.field_27379)
                    .withUniform("MotionData", class_10789.field_60031)
                    .withSampler("Sampler0")
                    .withBlend(BlendFunction.TRANSLUCENT)
                    .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                    .withDepthWrite(false)
                    .withCull(false);

            // Register the pipeline through the private registration method
            Method build = class_10799.class.getDeclaredMethod("method_67887", RenderPipeline.class);
            build.setAccessible(true);
            this.pipeline = (RenderPipeline) build.invoke(null, builder.build());

            // 136-byte uniform buffer with usage value 16; render writes only its first 16 bytes
            // each frame.
            this.uniforms = RenderSystem.getDevice().createBuffer(() -> "Halal Motion Blur Uniforms", 136, 16);

            // A single zero int, so the pass has a vertex buffer bound for its three-vertex draw.
            ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
            vertexBuffer.putInt(0).flip();
            this.dummyVertex = RenderSystem.getDevice().createBuffer(() -> "Halal Motion Blur Vertex", 32, vertexBuffer);
            // 16-byte staging buffer sized for the four floats render writes.
            this.uniformData = ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder());
        } catch (Throwable throwable) {
            this.pipeline = null;
        }
    }

    public void render(float strength) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        class_276 framebuffer = client.method_1522();
        // Without a world, player or color texture, history is reset so blurring restarts cleanly
        // when they return.
        if (client.field_1687 == null || client.field_1724 == null || framebuffer == null || framebuffer.method_30277() == null) {
            resetHistory();
            return;
        }
        if (this.pipeline == null) {
            init();
        }
        if (this.pipeline == null) {
            return;
        }

        // Matches the history to the framebuffer's field_1482 by field_1481 size; a failed or
        // zero-size allocation leaves it null and the frame is skipped.
        ensureHistory(framebuffer.field_1482, framebuffer.field_1481);
        if (this.history == null || this.historyView == null) {
            return;
        }

        CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
        long now = System.nanoTime();
        // Seeds the history without drawing on the first frame, on a world change, or after a gap
        // over 250 ms, so a stale image is never blended in.
        if (!this.ready || this.world != client.field_1687 || this.lastFrame == 0L || now - this.lastFrame > 250_000_000L) {
            encoder.copyTextureToTexture(framebuffer.method_30277(), this.history, 0, 0, 0, 0, 0, this.width, this.height);
            this.world = client.field_1687;
            this.ready = true;
            this.lastFrame = now;
            return;
        }

        // Clamps frame time to 1/240 to 1/15 s so a hitch cannot push the exponent below 0.25 or
        // above 4.
        float dt = Math.max(1.0f / 240.0f, Math.min(1.0f / 15.0f, (now - this.lastFrame) / 1_000_000_000.0f));
        // Weight is clamped strength raised to dt*60, so decay per second stays steady. For
        // strength 0.8, 60 fps gives 0.8, 30 fps gives 0.64, and 120 fps gives about 0.894.
        float weight = (float) Math.pow(Math.max(0.0f, Math.min(0.95f, strength)), dt * 60.0f);
        this.lastFrame = now;

        this.uniformData.clear();
        // The weight plus three zero floats fill 16 bytes; flip sets the limit so exactly those
        // bytes are uploaded.
        this.uniformData.putFloat(weight).putFloat(0.0f).putFloat(0.0f).putFloat(0.0f).flip();
        encoder.writeToBuffer(this.uniforms.slice(), this.uniformData);

        class_12137 sampler = RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR);
        // Draws into the framebuffer's own targets with no clear (empty optionals). Exceptions
        // from the pass are swallowed, and the copy below still runs.
        try (RenderPass pass = encoder.createRenderPass(() -> "Halal Motion Blur", framebuffer.method_71639(), OptionalInt.empty(), framebuffer.method_71640(), OptionalDouble.empty())) {
            pass.setPipeline(this.pipeline);
            pass.setVertexBuffer(0, this.dummyVertex);
            pass.setUniform("MotionData", this.uniforms);
            pass.bindTexture("Sampler0", this.historyView, sampler);
            pass.draw(0, 3);
        } catch (Throwable throwable) {
        }

        // Copies the blended frame into history, so each frame blends with the accumulated trail
        // rather than only the last raw frame.
        encoder.copyTextureToTexture(framebuffer.method_30277(), this.history, 0, 0, 0, 0, 0, this.width, this.height);
    }

    /**
     * Reuses the texture while the size is unchanged; otherwise closes the view before the texture
     * and resets history so the next render reseeds.
     */
    private void ensureHistory(int width, int height) {
        if (this.history != null && this.width == width && this.height == height) {
            return;
        }
        if (this.historyView != null) {
            try {
                this.historyView.close();
            } catch (Throwable throwable) {
            }
            this.historyView = null;
        }
        if (this.history != null) {
            try {
                this.history.close();
            } catch (Throwable throwable) {
            }
            this.history = null;
        }

        this.width = width;
        this.height = height;
        resetHistory();
        if (width <= 0 || height <= 0) {
            return;
        }

        try {
            // Usage value 5, RGBA8, one layer and one mip level at the framebuffer size.
            this.history = RenderSystem.getDevice().createTexture(() -> "client:motion_blur_history", 5, TextureFormat.RGBA8, width, height, 1, 1);
            this.historyView = RenderSystem.getDevice().createTextureView(this.history);
        } catch (Throwable throwable) {
            this.history = null;
            this.historyView = null;
        }
    }

    /**
     * Forces the next render to reseed; it does not free the history texture.
     */
    public void resetHistory() {
        this.ready = false;
        this.world = null;
        this.lastFrame = 0L;
    }

    /**
     * Encoded vertex and fragment sources, passed unchanged to ShaderData.SOURCES under the
     * motion_blur keys by the static block and init.
     */
    private static final String VSH_ENC = "bR8CGgcAF0EPQl1RbgoHWVYTDA8dD0ZVSnUhBhUMT2MOQEYXSAwFDBwFXx4fCUwdEkAPQCsKVUBcDhRweRYaFQEdO2lKWVhFCR0eV15pGAwVHBERMWsJQUFaEAAKbhkKGwgSXwlXXmkeBhQBAAAXQRIFDQJQTQIHREtZQR4BAhwCGH5FVkZEQENSJQ==";

    private static final String FSH_ENC = "bR8CGgcAF0EPQl1RbgkTVBkQHURcW1YBBgZnSRIGHQ8XXUJTJQ4QDB1DMgQdDVRZV1MGFh4IFQkZGkNSFHkdDw0DHV8bRRoNQl9eVUAECkk0CRkZFEpdQ1NrDQtSWxMGW0xbSkpzXVk8DVxiGxwMD1kWC1VEAwBMESYGAEBdCTpEWScNRwUVABYHBggeBAdRUkIaAS8eTkJXDUZTNh0SGhFBK05CAwQEFlVeWRMdKgNAXVYZCVA8CAArGwUXXRIFDQJQTR1BEiMbDUJKHEJVVGIKCwkZGVB/TgEJDBdLCgFGS1lAHwELBRsfdRRt";
}
