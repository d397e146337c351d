package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

/**
 * Item use. The only handler acts on type 0 and ignores every other type.
 */
@Environment(EnvType.CLIENT)
@Getter
@AllArgsConstructor
public class UsingItemEvent extends Event {
    private final int type;
}
