// Stand-in for Minecraft's SplashPotionItem (class_1828): the splash potion's item kind.
package net.minecraft;

public class class_1828 extends class_1792 {
    public class_1828(String id) {
        super(id);
    }
}
