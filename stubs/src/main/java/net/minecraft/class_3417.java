// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the code names (ids the code does not tell are kept as their field names).
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_15015 = new class_6880<>(new class_3414("ui.button.click"));
    public static final class_6880<class_3414> field_14622 = new class_6880<>(new class_3414("field_14622"));
    public static final class_6880<class_3414> field_14793 = new class_6880<>(new class_3414("field_14793"));
    public static final class_3414 field_19198 = new class_3414("field_19198");
}
