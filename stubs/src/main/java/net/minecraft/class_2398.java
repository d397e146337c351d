// Stand-in for Minecraft's ParticleTypes (class_2398): the particle kinds the code names.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_29643 = new class_2400("wax_off");
}
