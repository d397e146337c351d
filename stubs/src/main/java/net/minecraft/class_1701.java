// Stand-in for Minecraft's TntMinecartEntity (class_1701): a minecart carrying TNT.
package net.minecraft;

public class class_1701 extends class_1297 {
    public class_1701(class_638 world) {
        super(world);
    }

    /**
     * A fixed English name here, while the game gives a translated one.
     */
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470("Minecart with TNT");
    }

    private static final class_1299<class_1701> TYPE = new class_1299<>("tnt_minecart");

    @Override
    public class_1299<?> method_5864() {
        return TYPE;
    }
}
