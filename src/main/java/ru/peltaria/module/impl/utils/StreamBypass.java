package ru.peltaria.module.impl.utils;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import org.lwjgl.glfw.GLFWNativeWin32;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(name = "StreamBypass", desc = "Скрывает визуалы и оверлей при стриме (OBS / Discord)", category = Category.OTHER)
public class StreamBypass extends Module {

    private static StreamBypass INSTANCE;

    public BooleanSetting obsBypass = new BooleanSetting(this, "Скрыть от OBS/Discord", true);

    public StreamBypass() {
        INSTANCE = this;
    }

    public static StreamBypass getInstance() {
        return INSTANCE;
    }

    public interface User32Library extends Library {
        User32Library INSTANCE = Native.load("user32", User32Library.class);
        boolean SetWindowDisplayAffinity(Pointer hwnd, int affinity);
    }

    @Override
    public void onEnable() {
        applyAffinity(true);
    }

    @Override
    public void onDisable() {
        applyAffinity(false);
    }

    private void applyAffinity(boolean enable) {
        if (!System.getProperty("os.name").toLowerCase().contains("win")) return;
        try {
            long hwndLong = GLFWNativeWin32.glfwGetWin32Window(mc.method_22683().method_4490());
            // 0x11 excludes the window from screen capture, 0 restores normal display
            int affinity = enable ? 0x00000011 : 0x00000000;
            User32Library.INSTANCE.SetWindowDisplayAffinity(new Pointer(hwndLong), affinity);
        } catch (Throwable ignored) {}
    }
}
