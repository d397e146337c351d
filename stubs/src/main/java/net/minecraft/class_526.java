// Stand-in for Minecraft's SelectWorldScreen (class_526): one plain world, joined when its button is pressed; closing goes back to the parent.
package net.minecraft;

public class class_526 extends class_437 {
    private final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43471("selectWorld.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("New World"), () -> field_22787.method_1481(new class_638()))
                .method_46434(field_22789 / 2 - 100, 40, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
