// Stand-in for Minecraft's InGameHud (class_329): renders the chat in game.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;
    private final class_355 playerListHud;
    private final class_337 bossBarHud = new class_337();

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
        this.playerListHud = new class_355(client);
    }

    public class_337 method_1740() {
        return bossBarHud;
    }

    /** The line shown above the hotbar (the action bar), null when none. */
    public class_2561 overlayMessage;

    /**
     * Kept until replaced, tint ignored; the game shows it a few seconds.
     */
    public void method_1758(class_2561 message, boolean tinted) {
        overlayMessage = message;
    }

    public class_338 method_1743() {
        return chatHud;
    }

    /** The subtitles drawn after the rest; the stand-in plays no sounds, so there are none. */
    public void method_72738() {}

    public void method_1753(class_332 context, class_9779 tickCounter) {
        chatHud.method_75804(context, client.field_1772, 0, 0, 0, false, client.field_1755 instanceof class_408);
        // The tab list while its key is held; no objective is set for the list slot.
        if (client.field_1690.field_1907.method_1434())
            playerListHud.method_1919(context, context.method_51421(), client.field_1687.method_8428(), null);
    }
}
