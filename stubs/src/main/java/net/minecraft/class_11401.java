// Stand-in for Minecraft's LavaFogModifier (class_11401): the thick fog seen from inside lava.
package net.minecraft;

public class class_11401 {
    public int method_71654(class_638 world, class_4184 camera, int viewDistance, float tickProgress) {
        return 0xFF991A00;
    }

    public void method_42591(class_7285 data, class_4184 camera, class_638 world, float viewDistance, class_9779 tickCounter) {
        // Fixed distances. Minecraft widens lava fog for spectators and under fire resistance.
        data.field_60582 = 0.25f;
        data.field_60584 = 1.0f;
        data.field_60099 = data.field_60584;
        data.field_60100 = data.field_60584;
    }
}
