/*
 * An event with no data; being posted is the whole signal.
 */
package ru.peltaria.manager.event_impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

@Environment(EnvType.CLIENT)
public class EventJump extends Event {

}
