// Stand-in for Minecraft's BlendFunction (com.mojang.blaze3d.pipeline.BlendFunction): the named blend modes the mod picks.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    LIGHTNING,
    TRANSLUCENT
}
