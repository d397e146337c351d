// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): records what the player does.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;
    private int sequence;
    /** Entities attacked and hands used on items, in order. */
    public final java.util.List<class_1297> attacks = new java.util.ArrayList<>();
    public final java.util.List<class_1268> itemUses = new java.util.ArrayList<>();

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        attacks.add(target);
    }

    public void method_2919(class_1657 player, class_1268 hand) {
        itemUses.add(hand);
    }

    /** Sends the packet built for the next sequence number. */
    public void method_41931(class_638 world, class_7204 creator) {
        networkHandler.method_52787(creator.method_41929(++sequence));
    }
}
