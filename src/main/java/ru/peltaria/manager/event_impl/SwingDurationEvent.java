/*
 * Holds one mutable float, animation, via Lombok getter and setter; with no declared constructor
 * it starts at 0.0.
 */
package ru.peltaria.manager.event_impl;

import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
@Getter
@Setter
public class SwingDurationEvent extends CancellableEvent {
	private float animation;
}
