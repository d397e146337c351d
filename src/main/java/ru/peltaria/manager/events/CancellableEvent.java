package ru.peltaria.manager.events;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;
import ru.peltaria.manager.events.orbit.ICancellable;

@Environment(EnvType.CLIENT)
public class CancellableEvent extends Event implements ICancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Here this is statically an ICancellable, so the call binds to the ICancellable post overload.
     */
    @Override
    public void hook() {
        Client.eventHandler().post(this);
    }
}
