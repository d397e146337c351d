/*
 * Carries a class_243 position; Lombok's setter lets listeners replace pos, and the constructor
 * takes it as its only argument.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

import ru.peltaria.manager.events.Event;

@Environment(EnvType.CLIENT)
@Getter
@Setter
@AllArgsConstructor
public class CameraPositionEvent extends Event {

    private class_243 pos;
}
