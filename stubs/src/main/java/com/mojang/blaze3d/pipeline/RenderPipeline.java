// Stand-in for Minecraft's RenderPipeline (com.mojang.blaze3d.pipeline.RenderPipeline): a named pipeline, compiling nothing.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
    private final String location;

    public RenderPipeline(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }

    /**
     * The snippets are ignored here, so their shaders, uniforms and blend settings reach no
     * pipeline. Minecraft's builder starts from the snippets' combined settings.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    /** A shared part of several pipelines. */
    public static class Snippet {
        public final String name;

        public Snippet(String name) {
            this.name = name;
        }
    }

    /** Collects a pipeline's settings; only the location is kept, nothing is compiled. */
    public static class Builder {
        private String location = "unnamed";

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withLocation(net.minecraft.class_2960 location) {
            return withLocation(location.toString());
        }

        /**
         * The shader is dropped here, whereas Minecraft's builder keeps it for the pipeline it
         * compiles.
         */
        public Builder withVertexShader(String shader) {
            return this;
        }

        public Builder withVertexShader(net.minecraft.class_2960 shader) {
            return this;
        }

        public Builder withFragmentShader(String shader) {
            return this;
        }

        public Builder withFragmentShader(net.minecraft.class_2960 shader) {
            return this;
        }

        public Builder withVertexFormat(com.mojang.blaze3d.vertex.VertexFormat format,
                                        com.mojang.blaze3d.vertex.VertexFormat.class_5596 mode) {
            return this;
        }

        public Builder withUniform(String name, net.minecraft.class_10789 type) {
            return this;
        }

        public Builder withSampler(String name) {
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            return this;
        }

        public Builder withDepthTestFunction(com.mojang.blaze3d.platform.DepthTestFunction function) {
            return this;
        }

        public Builder withDepthWrite(boolean write) {
            return this;
        }

        public Builder withCull(boolean cull) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location);
        }
    }
}
