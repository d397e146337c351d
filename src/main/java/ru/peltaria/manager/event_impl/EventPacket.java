/*
 * Wraps a class_2596 packet with its direction; Lombok generates getters, setters and a (packet,
 * type) constructor.
 */
package ru.peltaria.manager.event_impl;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2596;

import ru.peltaria.manager.events.CancellableEvent;

@Environment(EnvType.CLIENT)
@Getter
@Setter
@AllArgsConstructor
public class EventPacket extends CancellableEvent {

    private class_2596<?> packet;
    private Type type;

    /**
     * Throws NullPointerException when type is null; RECEIVE, the only other value, gives false.
     */
    public boolean isSend() {
        return type.equals(Type.SEND);
    }

    @Environment(EnvType.CLIENT)
    public enum Type {
        SEND,
        RECEIVE,
    }
}
