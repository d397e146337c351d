package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

/**
 * Raw mouse look deltas before the game scales them by 0.15; handlers may replace them.
 */
@Environment(EnvType.CLIENT)
@Getter
@Setter
@AllArgsConstructor
public class EventLook extends Event {
    private double yaw;
    private double pitch;
}
