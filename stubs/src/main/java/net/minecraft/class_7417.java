// Stand-in for Minecraft's TextContent (class_7417): what a text is made of, a plain string or a translation key.
package net.minecraft;

public interface class_7417 {
}
