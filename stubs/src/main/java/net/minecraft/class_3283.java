// Stand-in for Minecraft's ResourcePackManager (class_3283): the names of the enabled packs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3283 {
    public final List<String> enabled = new ArrayList<>(List.of("vanilla"));
}
