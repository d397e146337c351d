// Stand-in for Minecraft's ProfilelessChatMessageS2CPacket (class_7827): a chat message with no sender profile.
package net.minecraft;

/**
 * Only the text; Minecraft's packet also carries the chat type.
 */
public record class_7827(class_2561 comp_1097) implements class_2596<Object> {}
