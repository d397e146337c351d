// Stand-in for Minecraft's MultiplayerScreen (class_500): its parent, the server list widget init builds.
package net.minecraft;

public class class_500 extends class_437 {
    public final class_437 field_3049;
    public class_4267 field_3043;

    public class_500(class_437 parent) {
        super(class_2561.method_43471("multiplayer.title"));
        field_3049 = parent;
    }

    @Override
    protected void method_25426() {
        field_3043 = new class_4267(this);
    }

    @Override
    public void method_25393() {}

    @Override
    public void method_25432() {}
}
