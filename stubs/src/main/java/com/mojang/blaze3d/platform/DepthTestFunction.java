// Stand-in for Minecraft's DepthTestFunction (com.mojang.blaze3d.platform.DepthTestFunction): the depth tests the mod picks.
package com.mojang.blaze3d.platform;

public enum DepthTestFunction {
    NO_DEPTH_TEST,
    LEQUAL_DEPTH_TEST
}
