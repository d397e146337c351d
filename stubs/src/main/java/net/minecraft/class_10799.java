// Stand-in for Minecraft's RenderPipelines (class_10799): the pipelines the mod names.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static final RenderPipeline field_56839 = new RenderPipeline("minecraft:pipeline/gui_textured");
}
