// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): records what the player does.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;
    private int sequence;
    /** Entities attacked and hands used on items, in order. */
    public final java.util.List<class_1297> attacks = new java.util.ArrayList<>();
    public final java.util.List<class_1268> itemUses = new java.util.ArrayList<>();
    /** Blocks used (the hit each time) and container clicks, in order. */
    public final java.util.List<class_3965> blockUses = new java.util.ArrayList<>();
    public final java.util.List<Click> clicks = new java.util.ArrayList<>();
    private int lastSelectedSlot;

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        method_2911();
        networkHandler.method_52787(class_2824.method_34206(target, false));
        attacks.add(target);
        player.ticksSinceAttack = 0;
    }

    public void method_2919(class_1657 player, class_1268 hand) {
        method_2911();
        itemUses.add(hand);
    }

    public void method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        method_2911();
        blockUses.add(hit);
    }

    /** Blocks the player started to break (attacked), in order. */
    public final java.util.List<class_2338> blockAttacks = new java.util.ArrayList<>();

    /** Blocks being mined (each breaking step), in order. */
    public final java.util.List<class_2338> blockBreaking = new java.util.ArrayList<>();

    public boolean method_2902(class_2338 pos, class_2350 side) {
        blockBreaking.add(pos);
        return true;
    }

    public boolean method_2910(class_2338 pos, class_2350 side) {
        // Always true here; the game returns false when the player may not break the block.
        blockAttacks.add(pos);
        return true;
    }

    /** Tells the server the selected hotbar slot when it changed since last told. */
    public void method_2911() {
        int selected = client.field_1724.method_31548().method_67532();
        if (selected == lastSelectedSlot) return;
        lastSelectedSlot = selected;
        networkHandler.method_52787(new class_2868(selected));
    }

    /** A click on a slot of the open screen handler; a SWAP exchanges the slot with hotbar slot (or offhand, 40) button. */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
        // Unlike the game, which runs the screen handler's own click logic and sends a click
        // packet, this stub sends nothing and acts out only THROW, QUICK_MOVE and SWAP.
        clicks.add(new Click(syncId, slot, button, action));
        if (action == class_1713.field_7795 && syncId == player.field_7512.field_7763) {
            // THROW: button 1 drops the whole stack, 0 one item
            class_1735 thrown = player.field_7512.method_7611(slot);
            class_1799 stack = thrown.method_7677();
            if (button == 1) thrown.field_7871.method_5447(thrown.index, class_1799.field_8037);
            else stack.method_7939(stack.method_7947() - 1);
            return;
        }
        if (action == class_1713.field_7794 && syncId == player.field_7512.field_7763 && player.field_7512 != player.field_7498) {
            // QUICK_MOVE in a container: the stack goes to the first empty slot on the other side (container and player)
            class_1735 from = player.field_7512.method_7611(slot);
            for (class_1735 to : player.field_7512.field_7761) {
                if (to.field_7871 == from.field_7871 || to.method_7681()) continue;
                to.field_7871.method_5447(to.index, from.method_7677());
                from.field_7871.method_5447(from.index, class_1799.field_8037);
                return;
            }
            return;
        }
        if (action != class_1713.field_7791 || syncId != player.field_7512.field_7763) return;
        class_1735 from = player.field_7512.method_7611(slot);
        class_1799 held = from.method_7677();
        from.field_7871.method_5447(from.index, player.method_31548().method_5438(button));
        player.method_31548().method_5447(button, held);
    }

    /** Sends the packet built for the next sequence number. */
    public void method_41931(class_638 world, class_7204 creator) {
        networkHandler.method_52787(creator.method_41929(++sequence));
    }

    public record Click(int syncId, int slot, int button, class_1713 action) {}

    /** How many times the player stopped using an item. */
    public int itemStops;

    public void method_2897(class_1657 player) {
        itemStops++;
    }
}
