// Stand-in for Minecraft's RenderPipelines (class_10799): the pipelines the mod names.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Registering only appends the pipeline to a list, duplicates kept, and returns it unchanged.
 */
public class class_10799 {
    public static final RenderPipeline field_56839 = new RenderPipeline("minecraft:pipeline/gui_textured");
    public static final RenderPipeline.Snippet field_56838 = new RenderPipeline.Snippet("matrices_projection");
    public static final RenderPipeline.Snippet field_56860 = new RenderPipeline.Snippet("position_color");
    public static final RenderPipeline.Snippet field_60125 = new RenderPipeline.Snippet("matrices_fog");
    /** The pipelines registered, in order. */
    public static final java.util.List<RenderPipeline> registered = new java.util.ArrayList<>();

    public static RenderPipeline method_67887(RenderPipeline pipeline) {
        registered.add(pipeline);
        return pipeline;
    }
}
