/*
 * A marker type that declares no fields, methods or supertype.
 */
package ru.peltaria.manager.event_impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class KeepSprintEvent {

}
