// Stand-in for Minecraft's ClientConnection (class_2535): every packet sent lands in a list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2535 {
    public final List<class_2596<?>> sent = new ArrayList<>();

    public void method_10743(class_2596<?> packet) {
        sent.add(packet);
    }
}
