// Stand-in for Minecraft's VertexFormats (class_290): the vertex layouts the mod names.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public class class_290 {
    public static final VertexFormat field_1576 = new VertexFormat("position_color");
    public static final VertexFormat field_60033 = new VertexFormat("empty");
}
