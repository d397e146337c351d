// Stand-in for Minecraft's PotionContentsComponent (class_1844): the effects a potion gives.
package net.minecraft;

public record class_1844(java.util.List<class_1293> effects) {
    public Iterable<class_1293> method_57397() {
        return effects;
    }
}
