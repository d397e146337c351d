// Stand-in for Minecraft's RenderSetup (class_12247): the pipeline and buffer size behind a render layer, as data.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Keeps only the pipeline and a buffer size, as plain data; the size is 1536 unless the builder
 * sets another.
 */
public class class_12247 {
    public final RenderPipeline pipeline;
    public final int bufferSize;

    public class_12247(RenderPipeline pipeline, int bufferSize) {
        this.pipeline = pipeline;
        this.bufferSize = bufferSize;
    }

    public static Builder method_75927(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    public static class Builder {
        private final RenderPipeline pipeline;
        private int bufferSize = 1536;

        Builder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public Builder method_75929(int size) {
            bufferSize = size;
            return this;
        }

        public Builder method_75937() {
            return this;
        }

        public class_12247 method_75938() {
            return new class_12247(pipeline, bufferSize);
        }
    }
}
