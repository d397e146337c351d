// Stand-in for Minecraft's RenderTickCounter (class_9779): a fixed, whole tick; Dynamic measures each frame's time.
package net.minecraft;

public class class_9779 {
    public float method_60637(boolean ignoreFreeze) {
        // Always 1, for Dynamic too; Minecraft's gives the frame's partial tick.
        return 1.0f;
    }

    /** Dynamic (the client's counter): how many ticks the frame's time holds, in 50 ms ticks. */
    public static class class_9781 extends class_9779 {
        public float field_51958;
        public long field_51962;
        private float tickDelta;

        public int method_60639(long timeMillis) {
            field_51958 = (timeMillis - field_51962) / 50.0f;
            field_51962 = timeMillis;
            tickDelta += field_51958;
            int ticks = (int) tickDelta;
            tickDelta -= ticks;
            return ticks;
        }
    }
}
