// Stand-in for Minecraft's TagKey (class_6862): a named tag and the entries in it.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(String id, Set<T> entries) {}
