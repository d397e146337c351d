// Stand-in for Minecraft's DataComponentTypes (class_9334): the item stack data kinds the code names.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<class_9288> field_49622 = new class_9331<>("container");
    public static final class_9331<class_4174> field_50075 = new class_9331<>("food");
}
