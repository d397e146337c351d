package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.CancellableEvent;

/**
 * Raw mouse look deltas before the game scales them by 0.15; handlers may replace them, or cancel
 * the turn.
 */
@Environment(EnvType.CLIENT)
@Getter
@Setter
@AllArgsConstructor
public class EventLook extends CancellableEvent {
    private double yaw;
    private double pitch;
}
