/*
 * Describes one registered handler: call delivers an event, getTarget names the event class it
 * accepts, and it also reports a priority and a static flag.
 */
package ru.peltaria.manager.events.orbit.listeners;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface IListener {

    void call(Object event);

    Class<?> getTarget();

    int getPriority();

    boolean isStatic();
}
