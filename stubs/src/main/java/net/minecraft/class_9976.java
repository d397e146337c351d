// Stand-in for Minecraft's WeatherRendering (class_9976): rain around the camera while it rains; rain sounds counted.
package net.minecraft;

public class class_9976 {
    public int sounds;

    /** One column per block within 5 blocks of the camera (11 x 11), as the game builds around the camera. */
    public void method_62315(class_1937 world, int ticks, float tickDelta, class_243 cameraPos, class_12077 state) {
        // Always 121; Minecraft's counts only columns where it rains.
        state.columns = 121;
    }

    public void method_62320(class_4597 vertexConsumers, class_243 cameraPos, class_12077 state) {
        state.drawn = state.columns > 0;
    }

    public void method_62319(class_638 world, class_4184 camera, int ticks, class_4066 particlesMode, int weatherAlpha) {
        sounds++;
    }
}
