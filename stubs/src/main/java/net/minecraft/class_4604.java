// Stand-in for Minecraft's Frustum (class_4604): what the camera sees; the stand-in's camera sees every box.
package net.minecraft;

public class class_4604 {
    public boolean method_23093(class_238 box) {
        return true;
    }
}
