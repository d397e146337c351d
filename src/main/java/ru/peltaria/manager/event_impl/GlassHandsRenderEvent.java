/*
 * Carries a phase, a class_4587 matrix stack and a tick delta, all fixed at construction; one
 * class serves both PRE and POST, so listeners branch on getPhase to tell them apart.
 */
package ru.peltaria.manager.event_impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
public class GlassHandsRenderEvent extends CancellableEvent {
	private final Phase phase;
	private final class_4587 matrices;
	private final float tickDelta;

	public GlassHandsRenderEvent(Phase phase, class_4587 matrices, float tickDelta) {
		this.phase = phase;
		this.matrices = matrices;
		this.tickDelta = tickDelta;
	}

	public Phase getPhase() {
		return phase;
	}

	public class_4587 getMatrices() {
		return matrices;
	}

	public float getTickDelta() {
		return tickDelta;
	}

	@Environment(EnvType.CLIENT)
	public enum Phase {
		PRE,
		POST
	}
}
