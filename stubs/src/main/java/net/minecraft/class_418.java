// Stand-in for Minecraft's DeathScreen (class_418): "You Died!", with Respawn and Title Screen buttons usable after a second.
package net.minecraft;

public class class_418 extends class_437 {
    private int field_2451;
    private final boolean field_18974;
    private final class_2561 message;

    public class_418(class_2561 message, boolean isHardcore) {
        // Literal English titles here, where the game uses translation keys.
        super(class_2561.method_43470(isHardcore ? "Game Over!" : "You Died!"));
        this.message = message;
        this.field_18974 = isHardcore;
    }

    @Override
    protected void method_25426() {
        field_2451 = 0;
        int x = field_22789 / 2 - 100;
        method_37063(class_4185.method_46430(class_2561.method_43470(field_18974 ? "Spectate World" : "Respawn"), () -> {
            field_22787.field_1724.method_7331();
            field_22787.method_1507(null);
        }).method_46434(x, field_22790 / 4 + 72, 200, 20).method_46431());
        // Leaves the world at once here; in the game this first asks for confirmation unless the
        // world is hardcore.
        method_37063(class_4185.method_46430(class_2561.method_43470("Title Screen"), () -> field_22787.disconnect(new class_442()))
                .method_46434(x, field_22790 / 4 + 96, 200, 20).method_46431());
        for (class_339 button : method_25396()) button.field_22763 = false;
    }

    /** The buttons wake up 20 ticks after death. */
    @Override
    public void method_25393() {
        if (++field_2451 == 20) for (class_339 button : method_25396()) button.field_22763 = true;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    /** A red gradient over the world. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0x60500000, 0xA0803030);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, method_25440().getString(), field_22789 / 2 - 30, 30, -1);
        if (message != null) context.method_25303(field_22793, message.getString(), field_22789 / 2 - 60, 85, -1);
    }
}
