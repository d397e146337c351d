// Stand-in for Minecraft's ItemCooldownManager (class_1796): the items cooling down, as data.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1796 {
    public final Set<class_1792> coolingDown = new HashSet<>();

    public boolean method_7904(class_1799 stack) {
        return coolingDown.contains(stack.method_7909());
    }
}
