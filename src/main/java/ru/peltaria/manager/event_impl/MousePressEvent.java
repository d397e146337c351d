package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

/**
 * A mouse button change. key is the GLFW button (0 left, 1 right, 2 middle) and action the GLFW
 * action (1 press, 0 release); releases are posted too.
 */
@Environment(EnvType.CLIENT)
@Getter
@AllArgsConstructor
public class MousePressEvent extends Event {
    private final int key;
    private final int action;
}
