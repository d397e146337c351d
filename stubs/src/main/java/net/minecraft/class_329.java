// Stand-in for Minecraft's InGameHud (class_329): renders the chat in game.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 method_1743() {
        return chatHud;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        chatHud.method_75804(context, client.field_1772, 0, 0, 0, false, client.field_1755 instanceof class_408);
    }
}
