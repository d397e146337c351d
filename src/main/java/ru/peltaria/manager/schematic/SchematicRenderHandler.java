/*
 * Draws the active blueprint in the world each time render3DHologram is called with the current
 * matrix stack. A first pass draws every block model at its rotated world position. A second pass
 * draws a thin box outline around each of those cells: white where the world lacks the block,
 * green where it already has it. Both passes read the blueprint, the preview origin and the
 * rotation from the SchematicManager singleton and compute the same rotated offsets. The outline
 * is built from tiny cubes made of triangles and fed through its own translucent, depth-tested
 * layer that writes no depth.
 */
package ru.peltaria.manager.schematic;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_776;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class SchematicRenderHandler {

    /**
     * Takes position-and-colour vertices with translucent blending. Face culling is off, so the
     * winding order chosen in quad and drawCube never matters. Depth writes are off, so
     * overlapping outline bars do not hide one another.
     */
    public static final RenderPipeline WHITE_OUTLINE_PIPELINE = class_10799.method_67887(
            RenderPipeline.builder(class_10799.field_60125)
                    .withLocation("pipeline/schematic_white_outline")
                    .withVertexShader("core/position_color")
                    .withFragmentShader("core/position_color")
                    .withBlend(BlendFunction.TRANSLUCENT)
                    .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)  // Hides behind walls
                    .withDepthWrite(false)
                    .withCull(false)
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27379)
                    .build()
    );

    /**
     * Layer built on the pipeline above; render3DHologram takes its vertex consumer from the
     * immediate provider only after the block pass is flushed.
     */
    public static final class_1921 WHITE_OUTLINE_LAYER = class_1921.method_75940(
            "schematic_white_outline",
            class_12247.method_75927(WHITE_OUTLINE_PIPELINE)
                    .method_75937()
                    .method_75929(65536)
                    .method_75938()
    );

    /**
     * Returns without drawing when no blueprint is active, or when field_1724 or field_1687 is
     * null; the second check also guards the world lookup in the outline pass. Every position is
     * shifted by the negated camera position, so vertices end up relative to the camera.
     */
    public static void render3DHologram(class_4587 matrixStack) {
        SchematicManager mgr = SchematicManager.getInstance();
        SchematicManager.Blueprint bp = mgr.getActiveBlueprint();
        if (bp == null) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_2338 origin = mgr.getCurrentPreviewPos();
        class_243 cameraPos = mc.field_1773.method_19418().method_71156();

        class_776 blockRenderManager = mc.method_1541();
        class_4597.class_4598 immediate = mc.method_22940().method_23000();

        // -----------------------------------------------------------------
        // PART A: THE BLOCK MODELS OF THE HOLOGRAM
        // -----------------------------------------------------------------
        int rot = mgr.getRotation();

        // BlockNode offsets are relative to the preview origin, and only x and z are turned while
        // y is kept. Example for node (2, 5, 1): rot 1 gives (-1, 5, 2), rot 2 gives (-2, 5, -1),
        // rot 3 gives (1, 5, -2), and 0 leaves it as is.
        for (SchematicManager.BlockNode node : bp.blocks) {
            int rx = node.x;
            int rz = node.z;

            // Apply rotation matrix
            if (rot == 1) {
                int temp = rx;
                rx = -rz;
                rz = temp;
            } else if (rot == 2) {
                rx = -rx;
                rz = -rz;
            } else if (rot == 3) {
                int temp = rx;
                rx = rz;
                rz = -temp;
            }

            // The state lookup below indexes class_2470.values() with rot, so rot has to lie in
            // 0..3 for this loop to finish.
            class_2338 worldPos = origin.method_10069(rx, node.y, rz);
            // rot counts the same clockwise quarter turns as the game's rotations, in their order.
            class_2680 state = node.state.method_26186(class_2470.values()[rot]);

            // Each block gets its own push, translate and pop, so one block's shift never carries
            // into the next. Block coordinates are whole numbers, so the model's local unit cube
            // lands exactly on the cell.
            matrixStack.method_22903();
            matrixStack.method_22904(
                    worldPos.method_10263() - cameraPos.field_1352,
                    worldPos.method_10264() - cameraPos.field_1351,
                    worldPos.method_10260() - cameraPos.field_1350
            );

            // Render the block model at its world position
            try {
                // An exception from one model is swallowed so a bad state does not stop the rest
                // of the hologram or the outline pass. The pop still runs because it sits outside
                // the try.
                blockRenderManager.method_3353(
                        state,
                        matrixStack,
                        immediate,
                        0xF000F0, // Max light level so it's bright and clean
                        class_4608.field_21444
                );
            } catch (Exception e) {
                // Ignore rendering errors
            }

            matrixStack.method_22909();
        }

        // Close actual blocks batch
        immediate.method_22993();
        // Taken only now: the batch above ends every buffer it held
        class_4588 outlineConsumer = immediate.method_73477(WHITE_OUTLINE_LAYER);

        // -----------------------------------------------------------------
        // PART B: THE WHITE OUTLINE (WITH WALL OCCLUSION SUPPORT)
        // -----------------------------------------------------------------
        matrixStack.method_22903();
        // Translate into camera-relative space; outline coordinates below are absolute world positions
        matrixStack.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        // Captured once after the camera translate and reused for every outline vertex.
        Matrix4f mat = matrixStack.method_23760().method_23761();

        // Solid white outline for blocks NOT placed in world, green for placed ones
        int solidWhite = 0xFFFFFFFF;
        // Colours are ARGB with full alpha: 0xFF00FF88 is red 0, green 255, blue 0x88.
        int placedGreen = 0xFF00FF88;

        // Repeats the rotation of the block pass; if one copy changes, the other must change with
        // it, or outlines and models drift apart.
        for (SchematicManager.BlockNode node : bp.blocks) {
            int rx = node.x;
            int rz = node.z;

            // Apply rotation matrix
            if (rot == 1) {
                int temp = rx;
                rx = -rz;
                rz = temp;
            } else if (rot == 2) {
                rx = -rx;
                rz = -rz;
            } else if (rot == 3) {
                int temp = rx;
                rx = rz;
                rz = -temp;
            }

            class_2338 worldPos = origin.method_10069(rx, node.y, rz);

            // These stay absolute world values; the camera shift is carried by mat.
            float bx = (float) worldPos.method_10263();
            float by = (float) worldPos.method_10264();
            float bz = (float) worldPos.method_10260();

            // A block counts as placed when the world already has the same block there
            boolean isPlaced = mc.field_1687.method_8320(worldPos).method_26204() == node.state.method_26204();
            // The check above uses the unrotated node.state and compares method_26204 of both
            // states rather than the whole states.
            int outlineColor = isPlaced ? placedGreen : solidWhite;

            // Box outline built from thin cubes along each edge
            drawBoxOutline3D(outlineConsumer, mat, bx, by, bz, 1.0f, 1.0f, 1.0f, outlineColor, 0.018f);
        }

        // Pops the camera translate pushed before the outline loop, leaving the caller's stack
        // depth as it was.
        matrixStack.method_22909();

        // Submit the outlines
        immediate.method_22993();
    }

    /**
     * Emits an axis-aligned box from (x, y, z) to (x+w, y+h, z+d) as six quads, 36 vertices in
     * all. With culling off, face order and winding only need to list every face once.
     */
    private static void drawCube(class_4588 c, Matrix4f mat, float x, float y, float z, float w, float h, float d, int color) {
        float x2 = x + w;
        float y2 = y + h;
        float z2 = z + d;

        // North (min_z)
        quad(c, mat, x, y, z, x2, y, z, x2, y2, z, x, y2, z, color);
        // South (max_z)
        quad(c, mat, x2, y, z2, x, y, z2, x, y2, z2, x2, y2, z2, color);
        // West (min_x)
        quad(c, mat, x, y, z2, x, y, z, x, y2, z, x, y2, z2, color);
        // East (max_x)
        quad(c, mat, x2, y, z, x2, y, z2, x2, y2, z2, x2, y2, z, color);
        // Up (max_y)
        quad(c, mat, x, y2, z, x2, y2, z, x2, y2, z2, x, y2, z2, color);
        // Down (min_y)
        quad(c, mat, x, y, z2, x2, y, z2, x2, y, z, x, y, z, color);
    }

    /**
     * Splits the quad along the 1–3 diagonal into triangles (1,2,3) and (1,3,4), so every quad
     * costs six vertices. Each vertex carries only a position transformed by mat and a colour.
     */
    private static void quad(class_4588 c, Matrix4f mat, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, int color) {
        c.method_22918(mat, x1, y1, z1).method_39415(color);
        c.method_22918(mat, x2, y2, z2).method_39415(color);
        c.method_22918(mat, x3, y3, z3).method_39415(color);

        c.method_22918(mat, x1, y1, z1).method_39415(color);
        c.method_22918(mat, x3, y3, z3).method_39415(color);
        c.method_22918(mat, x4, y4, z4).method_39415(color);
    }

    /**
     * Draws the box's 12 edges as square bars of side 2r centred on each edge line, so each bar
     * reaches r outside and r inside the box. With r = 0.018 a unit cell gets bars 0.036 thick: 12
     * cubes and 432 vertices per block.
     */
    private static void drawBoxOutline3D(class_4588 c, Matrix4f mat, float x, float y, float z, float w, float h, float d, int color, float r) {
        float x2 = x + w;
        float y2 = y + h;
        float z2 = z + d;

        // Bottom edges
        edgeX(c, mat, x, y, z, x2, color, r);
        edgeX(c, mat, x, y, z2, x2, color, r);
        edgeZ(c, mat, x, y, z, z2, color, r);
        edgeZ(c, mat, x2, y, z, z2, color, r);

        // Top edges
        edgeX(c, mat, x, y2, z, x2, color, r);
        edgeX(c, mat, x, y2, z2, x2, color, r);
        edgeZ(c, mat, x, y2, z, z2, color, r);
        edgeZ(c, mat, x2, y2, z, z2, color, r);

        // Vertical edges
        edgeY(c, mat, x, y, z, y2, color, r);
        edgeY(c, mat, x2, y, z, y2, color, r);
        edgeY(c, mat, x, y, z2, y2, color, r);
        edgeY(c, mat, x2, y, z2, y2, color, r);
    }

    /**
     * The bar runs from x1 to x2 along X and is centred on (y, z). Example: y = 64, z = 5, from 10
     * to 11 with r = 0.018 gives a cube at (10, 63.982, 4.982) of size 1 × 0.036 × 0.036.
     */
    private static void edgeX(class_4588 c, Matrix4f mat, float x1, float y, float z, float x2, int col, float r) {
        drawCube(c, mat, x1, y - r, z - r, x2 - x1, r * 2.0f, r * 2.0f, col);
    }

    /**
     * Same scheme along Y, centred on (x, z). Where bars meet at a corner they overlap by r.
     */
    private static void edgeY(class_4588 c, Matrix4f mat, float x, float y1, float z, float y2, int col, float r) {
        drawCube(c, mat, x - r, y1, z - r, r * 2.0f, y2 - y1, r * 2.0f, col);
    }

    /**
     * Same scheme along Z, centred on (x, y).
     */
    private static void edgeZ(class_4588 c, Matrix4f mat, float x, float y, float z1, float z2, int col, float r) {
        drawCube(c, mat, x - r, y - r, z1, r * 2.0f, r * 2.0f, z2 - z1, col);
    }
}
