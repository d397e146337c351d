/*
 * Reports a mouse button release with coordinates, button number and class_437 screen; the fields
 * are final, set by the constructor, and Lombok's @Getter adds getMouseX, getMouseY, getButton and
 * getScreen.
 */
package ru.peltaria.manager.event_impl;

import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

import ru.peltaria.manager.events.Event;

@Environment(EnvType.CLIENT)
@Getter
public class MouseReleaseEvent extends Event {
    private final double mouseX;
    private final double mouseY;
    private final int button;
    private final class_437 screen;

    public MouseReleaseEvent(double mouseX, double mouseY, int button, class_437 screen) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.button = button;
        this.screen = screen;
    }
}
