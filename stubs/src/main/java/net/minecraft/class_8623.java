// Stand-in for Minecraft's ArrayListDeque (class_8623): a deque.
package net.minecraft;

import java.util.ArrayDeque;

/**
 * No index access, unlike Minecraft's deque, which is also a list.
 */
public class class_8623<T> extends ArrayDeque<T> {
    public class_8623(int capacity) {
        super(capacity);
    }
}
