package ru.peltaria.manager.events;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;

/**
 * Base of the posted events. Declares no accessors, so Lombok getters in subclasses never clash.
 */
@Environment(EnvType.CLIENT)
public class Event {

    /**
     * Posts this event synchronously; every listener has run when it returns.
     */
    public void hook() {
        Client.eventHandler().post(this);
    }
}
