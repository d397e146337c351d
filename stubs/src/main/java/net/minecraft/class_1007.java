// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): a player's model, name and player name label.
package net.minecraft;

/**
 * Builds a player's frame state with its name; the slim flag is ignored, where the game uses it to
 * pick the slim-armed model.
 */
public class class_1007 extends class_922<class_11890, class_10055, class_591> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591());
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    @Override
    public void method_62354(class_11890 player, class_10055 state, float tickDelta) {
        method_62604(player, state, tickDelta);
    }

    public void method_62604(class_11890 player, class_10055 state, float tickDelta) {
        super.method_62354(player, state, tickDelta);
        state.field_53525 = player.method_5477();
    }
}
