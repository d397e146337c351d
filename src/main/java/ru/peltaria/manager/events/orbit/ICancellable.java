/*
 * Cancellation contract in which implementers store the flag and cancel() sets it through
 * setCancelled.
 */
package ru.peltaria.manager.events.orbit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ICancellable {

    void setCancelled(boolean cancelled);

    default void cancel() {
        setCancelled(true);
    }

    boolean isCancelled();
}
