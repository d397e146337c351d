/*
 * Carries a class_437 screen and a window id; Lombok adds getters and a (screen, windowId)
 * constructor, with no setters.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
@Getter
@AllArgsConstructor
public class ScreenCloseEvent extends CancellableEvent {

    private class_437 screen;
    private int windowId;

}
