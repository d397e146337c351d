// Stand-in for Minecraft's PackScreen (class_5375): closing hands the pack manager to the apply callback.
package net.minecraft;

import java.nio.file.Path;
import java.util.function.Consumer;

public class class_5375 extends class_437 {
    private final class_3283 manager;
    private final Consumer<class_3283> applier;
    public final Path field_25474;

    public class_5375(class_3283 manager, Consumer<class_3283> applier, Path dir, class_2561 title) {
        super(title);
        this.manager = manager;
        this.applier = applier;
        this.field_25474 = dir;
    }

    @Override
    public void method_25419() {
        applier.accept(manager);
    }
}
