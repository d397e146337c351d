// Stand-in for Minecraft's VertexFormat (com.mojang.blaze3d.vertex.VertexFormat, class_293): a named vertex layout and its draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    /** DrawMode: triangles and quads. */
    public enum class_5596 {
        field_27379,
        field_27382
    }
}
