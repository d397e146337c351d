/*
 * Passes a class_332 draw context and partial tick; Lombok adds getters and a constructor in field
 * order, but no setters.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import ru.peltaria.manager.events.Event;

@Environment(EnvType.CLIENT)
@Getter
@AllArgsConstructor
public class EventDisplay extends Event {

    private class_332 drawContext;
    private float partialTicks;

}
