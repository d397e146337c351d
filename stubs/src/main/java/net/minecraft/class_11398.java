// Stand-in for Minecraft's AtmosphericFogModifier (class_11398): the open-air distance fog and its colour.
package net.minecraft;

public class class_11398 {
    /** The overworld's daytime fog colour, ARGB. */
    public int method_71654(class_638 world, class_4184 camera, int viewDistance, float tickProgress) {
        // Fixed whatever the arguments. Minecraft derives it from world, time and camera.
        return 0xFFC0D8FF;
    }

    /** The fog closes in over the last tenth of the view distance (4..64 blocks), as the game's terrain fog. */
    public void method_42591(class_7285 data, class_4184 camera, class_638 world, float viewDistance, class_9779 tickCounter) {
        data.field_60582 = viewDistance - Math.max(4, Math.min(64, viewDistance / 10));
        data.field_60584 = viewDistance;
        data.field_60099 = viewDistance;
        data.field_60100 = viewDistance;
    }
}
