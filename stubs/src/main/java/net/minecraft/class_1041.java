// Stand-in for Minecraft's Window (class_1041): 854x480 at GUI scale 2; an invisible GLFW window with no
// client API when a display is there, so direct GLFW calls with the handle get real answers.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private final int width = 854, height = 480;
    private long handle;

    public class_1041() {
        try {
            if (System.getenv("DISPLAY") != null && GLFW.glfwInit()) {
                GLFW.glfwDefaultWindowHints();
                GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
                GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
                handle = GLFW.glfwCreateWindow(width, height, "Minecraft 1.21.11", 0, 0);
            }
        } catch (Throwable t) {
            handle = 0;
        }
    }

    public long method_4490() {
        return handle;
    }

    public int method_4495() {
        // Always 2. In Minecraft the scale follows the options and the window size.
        return 2;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    public int method_4486() {
        return width / 2;
    }

    public int method_4502() {
        return height / 2;
    }
}
