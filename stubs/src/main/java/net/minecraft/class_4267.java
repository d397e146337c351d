// Stand-in for Minecraft's MultiplayerServerListWidget (class_4267): the screen that shows it.
package net.minecraft;

public class class_4267 {
    public final class_500 field_19109;

    public class_4267(class_500 screen) {
        field_19109 = screen;
    }
}
