// Stand-in for Minecraft's BlockTags (class_3481): the block tags the code names, with their blocks.
package net.minecraft;

import java.util.Set;

public class class_3481 {
    /**
     * Holds one block, unlike the game's tag.
     */
    public static final class_6862<class_2248> field_15475 = new class_6862<>("logs", Set.of(class_2246.field_10431));
}
