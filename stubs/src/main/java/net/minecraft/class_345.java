// Stand-in for Minecraft's ClientBossBar (class_345): a boss bar's name and fill.
package net.minecraft;

public class class_345 {
    private final class_2561 name;
    private final float percent;

    public class_345(class_2561 name, float percent) {
        this.name = name;
        this.percent = percent;
    }

    public class_2561 method_5414() {
        return name;
    }

    public float method_5412() {
        return percent;
    }
}
