// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): the world frame's draw commands, kept as a record.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_11659 {
    /** Name labels drawn over entities, and the pose of each item model drawn. */
    public final List<String> labels = new ArrayList<>();
    public final List<Matrix4f> items = new ArrayList<>();
    public int blockEntities;
    /** The outline colour of each model drawn with an outline. */
    public final List<Integer> outlines = new ArrayList<>();
}
