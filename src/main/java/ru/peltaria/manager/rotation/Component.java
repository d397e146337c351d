/*
 * Empty client-only base class that combines the IMinecraft and IWindow interfaces for subclasses.
 */
package ru.peltaria.manager.rotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.annotation.IWindow;

@Environment(EnvType.CLIENT)
public class Component implements IMinecraft, IWindow {
}
