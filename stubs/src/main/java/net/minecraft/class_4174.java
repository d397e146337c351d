// Stand-in for Minecraft's FoodComponent (class_4174): what marks an item stack as food.
package net.minecraft;

public class class_4174 {}
