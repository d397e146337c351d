package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

/**
 * A keyboard key press (GLFW key code). Fired only on press, so there is no action field.
 */
@Environment(EnvType.CLIENT)
@Getter
@AllArgsConstructor
public class EventKey extends Event {
    private final int key;
}
