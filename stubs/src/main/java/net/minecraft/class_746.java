// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, with its network handler.
package net.minecraft;

public class class_746 extends class_742 {
    public final class_310 client;
    public final class_634 field_3944;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, "Player");
        this.client = client;
        this.field_3944 = networkHandler;
    }

    /** The player's tick: the entity's, then its movement told to the server. */
    @Override
    public void method_5773() {
        super.method_5773();
        method_3136();
    }

    /** Sends the position and on-ground flag, as the game does every tick. */
    public void method_3136() {
        field_3944.method_52787(new class_2828.class_2829(method_23317(), method_23318(), method_23321(), method_24828(), false));
    }

    /** Tells the server the container closed, then closes the screen. */
    @Override
    public void method_7346() {
        field_3944.method_52787(new class_2815(field_7512.field_7763));
        super.method_7346();
        client.method_1507(null);
    }

    /** A message for the player: in the action bar, or in the chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) client.field_1705.method_1758(message, false);
        else client.field_1705.method_1743().method_1812(message);
    }

    /** Asks the server for a respawn; the stand-in's server brings the player back at full health. */
    public void method_7331() {
        field_3944.method_52787(new class_2799(class_2799.class_2800.field_12774));
        method_6033(method_6063());
    }

    /** Swinging is told to the server. */
    @Override
    public void method_6104(class_1268 hand) {
        super.method_6104(hand);
        field_3944.method_52787(new class_2879(hand));
    }
}
