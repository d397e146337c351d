/*
 * Passes a class_332 draw context, a class_465 screen and mouse position; Lombok generates getters
 * and a constructor taking drawContext, screen, mouseX, mouseY in that order.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_465;

import ru.peltaria.manager.events.Event;

@Environment(EnvType.CLIENT)
@Getter
@AllArgsConstructor
public class EventScreenRender extends Event {

    private class_332 drawContext;
    private class_465<?> screen;

    private int mouseX, mouseY;
}
