/*
 * A cancellable event holding yaw, pitch and bodyYaw floats. Lombok generates their accessors and
 * a constructor that takes them in that order.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.CancellableEvent;

@Getter
@Setter
@AllArgsConstructor
@Environment(EnvType.CLIENT)
public class VisualRotEvent extends CancellableEvent {
    private float yaw;
    private float pitch, bodyYaw;
}
