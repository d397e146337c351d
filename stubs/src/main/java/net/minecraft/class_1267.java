// Stand-in for Minecraft's Difficulty (class_1267): the four difficulties and their names.
package net.minecraft;

public enum class_1267 {
    field_5801("peaceful"), field_5805("easy"), field_5802("normal"), field_5807("hard");

    private final String name;

    class_1267(String name) {
        this.name = name;
    }

    public class_2561 method_5463() {
        return class_2561.method_43471("options.difficulty." + name);
    }
}
