/*
 * Holds a position, yaw, pitch and ground flag; Lombok's fluent accessors read as x() and write as
 * x(value), returning the event for chaining.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
@Getter
@Setter
@Accessors(chain = true, fluent = true)
@AllArgsConstructor
public class MotionEvent extends CancellableEvent {

    /**
     * The generated constructor takes x, y, z, yaw, pitch, ground in this order.
     */
    private double x, y, z;
    private double yaw, pitch;
    private boolean ground;

}
