// Stand-in for Minecraft's GameOptions (class_315): the options the client reads, as data.
package net.minecraft;

public class class_315 {
    public String field_1883 = "en_us";
    /** The enabled resource packs; how often the options were written to options.txt. */
    public java.util.List<String> field_1887 = new java.util.ArrayList<>();
    public int writes;
    public boolean useNativeTransport = true;
    /** F1: the HUD is hidden. */
    public boolean field_1842;
    /** The camera's perspective (F5 cycles it in the game). */
    public class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }
    public final class_304 field_1886 = new class_304("key.attack", 0);
    public final class_304 field_1894 = new class_304("key.forward", 87);
    public final class_304 field_1881 = new class_304("key.back", 83);
    public final class_304 field_1913 = new class_304("key.left", 65);
    public final class_304 field_1849 = new class_304("key.right", 68);
    public final class_304 field_1903 = new class_304("key.jump", 32);
    public final class_304 field_1832 = new class_304("key.sneak", 340);
    public final class_304 field_1907 = new class_304("key.playerlist", 258);
    public final class_304 field_1904 = new class_304("key.use", 1);
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Double> mouseSensitivity = new class_7172<>(0.5);

    public class_7172<Double> method_42495() {
        return mouseSensitivity;
    }


    public boolean method_1639() {
        return useNativeTransport;
    }

    /**
     * Only counts the call here; the game's GameOptions saves every option to options.txt.
     */
    public void method_1640() {
        writes++;
    }

    public void method_49598(class_3283 manager) {
        field_1887 = new java.util.ArrayList<>(manager.enabled);
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    // The video options, with the game's defaults.
    private final class_7172<Boolean> entityShadows = new class_7172<>(true), vsync = new class_7172<>(true);
    private final class_7172<Integer> maxFps = new class_7172<>(120), viewDistance = new class_7172<>(12);
    private final class_7172<class_4063> clouds = new class_7172<>(class_4063.field_18164);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    private final class_7172<class_5365> graphics = new class_7172<>(class_5365.field_25428);
    private final class_7172<Double> entityDistanceScaling = new class_7172<>(1.0);

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }

    public class_7172<Boolean> method_42433() {
        return vsync;
    }

    public class_7172<Integer> method_42524() {
        return maxFps;
    }

    public class_7172<class_4063> method_42528() {
        return clouds;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public class_7172<class_5365> method_75329() {
        return graphics;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<Double> method_42517() {
        return entityDistanceScaling;
    }
}
