/*
 * Empty client-only subclass of Component that adds nothing.
 */
package ru.peltaria.manager.rotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TestRotation extends Component {
}
