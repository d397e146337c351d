// Stand-in for Minecraft's ChunkBuilder (class_846): only its built chunk sections.
package net.minecraft;

public class class_846 {
    /** A built chunk section: the corner it starts at. */
    public static class class_851 {
        private final class_2338 origin;

        public class_851(class_2338 origin) {
            this.origin = origin;
        }

        public class_2338 method_3670() {
            return origin;
        }
    }
}
