/*
 * Drives the game host through whole frames and checks where client drawing ends up. Rects and
 * text drawn under a scaled pose must be recorded in Frame at their transformed coordinates. World
 * points must project onto the screen only while they are in front of the camera. GameExtension
 * supplies the running host, and Host.tick renders one frame; the texts and rect count in Frame
 * are read only after that tick.
 */
package ru.peltaria.render;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.joml.Vector4d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.utils.other.Projection;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

@ExtendWith(GameExtension.class)
class RenderTest {

    @Test
    void hudDrawInScaledPoseLandsInFrame() {
        class_310 mc = class_310.method_1551();
        // Drawing sits in the screen's render method so it runs during Host.tick with the pose
        // stack set up; the finally block clears the screen so it cannot draw into later tests.
        mc.method_1507(new class_437(class_2561.method_43470("hud")) {
            @Override
            public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
                ctx.method_51448().pushMatrix();
                // Scale 2 doubles every coordinate, so the text drawn at (10, 20) is expected in
                // Frame at (20, 40).
                ctx.method_51448().scale(2, 2);
                RenderUtil.Render2D.rect(10, 10, 50, 20, 0x80000000);
                Fonts.sf_bold.draw("Speed §a12", 10, 20, 18, 0xFFFFFFFF);
                Fonts.sf_medium.drawCentered("ab", 100, 0, 9, 0xFFFFFFFF);
                ctx.method_51448().popMatrix();
            }
        });
        try {
            Host.tick(1);
        } finally {
            mc.method_1507(null);
        }
        Frame.Text speed = Frame.texts.stream().filter(t -> t.text().startsWith("Speed")).findFirst().orElseThrow();
        assertEquals(20, speed.x(), 1e-3);
        assertEquals(40, speed.y(), 1e-3);
        Frame.Text ab = Frame.texts.stream().filter(t -> t.text().equals("ab")).findFirst().orElseThrow();
        // drawCentered moves x left by half the width: 100 - 12 / 2 = 94, and the scale of 2 turns
        // that into 188.
        assertEquals(2 * (100 - 6), ab.x(), 1e-3, "centred on x: \"ab\" is 12 wide at size 9");
        // Only the visible characters are measured, so at size 18 the width is 96 with or without
        // the code.
        assertEquals(96, Fonts.sf_bold.getWidth("Speed §a12", 18), 1e-3, "the colour code takes no room");
        assertTrue(Frame.rects >= 1, Frame.describe(null));
    }

    @Test
    void pointAheadProjectsOnScreenAndPointBehindDoesNot() {
        Host.join();
        class_1297 player = class_310.method_1551().field_1724;
        player.method_5814(0, 64, 0);
        player.method_36456(0);
        player.method_36457(0);
        Host.tick(1);
        // Yaw 0 looks along +Z, so a point 10 blocks ahead at eye level is the screen's centre.
        class_243 ahead = new class_243(0, 65.62, 10);
        assertTrue(Projection.isInFrontOfCamera(ahead));
        class_243 screen = Projection.worldSpaceToScreenSpace(ahead);
        // The screen y grows downward, which is why a point above the eye line is later checked as
        // y < 120; a depth strictly between 0 and 1 shows the point lies inside the camera's depth
        // range.
        assertEquals(213.5, screen.field_1352, 1e-3);
        assertEquals(120, screen.field_1351, 1e-3);
        assertTrue(screen.field_1350 > 0 && screen.field_1350 < 1);
        // Up and to the right (-X at yaw 0) lands above and right of the centre.
        class_243 upRight = Projection.worldSpaceToScreenSpace(new class_243(-2, 67.62, 10));
        assertTrue(upRight.field_1352 > 213.5 && upRight.field_1351 < 120);

        class_243 behind = new class_243(0, 65.62, -10);
        assertFalse(Projection.isInFrontOfCamera(behind));
        // A point behind the camera yields null rather than an off-screen coordinate, so any
        // caller must handle null.
        assertNull(Projection.worldSpaceToScreenSpace(behind));

        class_1297 mob = new class_1297(class_310.method_1551().field_1687);
        mob.method_5814(0, 64, 10);
        mob.method_5773();
        // y and w hold the box's top and bottom screen edges, so y < 120 < w means the box spans
        // the centre line; its x centre sits on the screen centre because the mob stands straight
        // ahead.
        Vector4d box = Projection.getVector4D(mob, 0.5f);
        assertFalse(Projection.cantSee(box));
        assertEquals(213.5, Projection.centerX(box), 1e-3);
        assertTrue(box.y < 120 && box.w > 120, "the eye line crosses the mob's box");
        // Yaw 180 faces away from the mob, and after a tick the overload without a partial tick
        // reports the box as not visible.
        player.method_36456(180);
        Host.tick(1);
        assertTrue(Projection.cantSee(Projection.getVector4D(mob)));
    }
}
