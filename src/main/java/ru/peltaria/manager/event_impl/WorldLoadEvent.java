/*
 * Has no fields, so a listener learns only that an event of this type arrived.
 */
package ru.peltaria.manager.event_impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

@Environment(EnvType.CLIENT)
public class WorldLoadEvent extends Event {
}
