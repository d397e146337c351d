/*
 * Constructing any subclass subscribes the instance to Client.eventHandler() before the subclass's
 * own fields are initialised.
 */
package ru.peltaria.manager.events;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;

@Environment(EnvType.CLIENT)
public abstract class Handler {
    public Handler() {
        Client.eventHandler().subscribe(this);
    }
}
