// Stand-in for Minecraft's WeatherRenderState (class_12077): the rain or snow columns built for one frame.
package net.minecraft;

public class class_12077 {
    public int columns;
    public boolean drawn;
}
