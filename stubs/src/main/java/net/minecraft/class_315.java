// Stand-in for Minecraft's GameOptions (class_315): the options the client reads, as data.
package net.minecraft;

public class class_315 {
    public String field_1883 = "en_us";
    public final class_304 field_1886 = new class_304("key.attack", 0);
    public final class_304 field_1894 = new class_304("key.forward", 87);
    public final class_304 field_1881 = new class_304("key.back", 83);
    public final class_304 field_1913 = new class_304("key.left", 65);
    public final class_304 field_1849 = new class_304("key.right", 68);
    public final class_304 field_1903 = new class_304("key.jump", 32);
    public final class_304 field_1832 = new class_304("key.sneak", 340);
    private final class_7172<Integer> fov = new class_7172<>(70);

    public class_7172<Integer> method_41808() {
        return fov;
    }
}
