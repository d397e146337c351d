// Stand-in for Minecraft's CarrotsBlock (class_2271): the crop of carrots, mature at age 7.
package net.minecraft;

public class class_2271 extends class_2302 {
    public class_2271(String id) {
        super(id);
    }
}
