package ru.peltaria.module.api.settings.impl;

import org.joml.Vector2f;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

/**
 * A draggable HUD element: where it is drawn (position), where a drag is taking it
 * (targetPosition), and the bounds its renderer last drew (size, written every frame).
 */
@Environment(EnvType.CLIENT)
public class DragSetting extends Setting {
    public final Vector2f position;
    public final Vector2f targetPosition;
    public final Vector2f size = new Vector2f();

    public DragSetting(Module module, String name, float x, float y) {
        super(module, name);
        this.position = new Vector2f(x, y);
        this.targetPosition = new Vector2f(x, y);
    }
}
