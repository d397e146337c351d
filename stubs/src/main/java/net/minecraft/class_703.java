// Stand-in for Minecraft's Particle (class_703): a particle's effect and position, living a fixed number of ticks.
package net.minecraft;

public class class_703 {
    public final class_2394 effect;
    public final double x, y, z;
    public int age, maxAge = 20;

    public class_703(class_2394 effect, double x, double y, double z) {
        this.effect = effect;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
