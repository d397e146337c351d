/*
 * Carries the matrices, hand, swing progress, equip progress and arm for a hand render; Lombok
 * setters let listeners change any of them, and the constructor takes them in that order.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_4587;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
@Getter
@Setter
@AllArgsConstructor
public class HandAnimationEvent extends CancellableEvent {

    private class_4587 matrices;
    private class_1268 hand;
    private float swingProgress;
    private float equipProgress;
    private class_1306 arm;

}
