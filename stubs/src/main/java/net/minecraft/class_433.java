// Stand-in for Minecraft's GameMenuScreen (class_433): the pause menu, with Back to Game and the Disconnect (exit) button.
package net.minecraft;

public class class_433 extends class_437 {
    private class_4185 field_40792;

    public class_433(boolean showMenu) {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102;
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), () -> field_22787.method_1507(null))
                .method_46434(x, field_22790 / 4 + 8, 204, 20).method_46431());
        field_40792 = method_37063(class_4185.method_46430(class_2561.method_43470("Disconnect"), this::disconnect)
                .method_46434(x, field_22790 / 4 + 104, 204, 20).method_46431());
    }

    /** As the game's exit button: the world's connection is closed, then the client leaves the world. */
    private void disconnect() {
        if (field_22787.method_1562() != null)
            field_22787.method_1562().method_48296().method_10747(class_2561.method_43471("disconnect.quitting"));
        field_22787.disconnect(new class_442());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
