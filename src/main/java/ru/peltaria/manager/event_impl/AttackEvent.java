/*
 * Carries the class_1297 target of an attack; Lombok generates getTarget, setTarget and a
 * one-argument constructor, so listeners can replace the target.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
@Getter
@Setter
@AllArgsConstructor
public class AttackEvent extends CancellableEvent {

    private class_1297 target;
}
