// Stand-in for Minecraft's LanguageOptionsScreen (class_426): an options page holding the language manager.
package net.minecraft;

public class class_426 extends class_4667 {
    public final class_1076 field_2489;

    public class_426(class_437 parent, class_315 options, class_1076 languageManager) {
        super(parent, options, class_2561.method_43471("options.language.title"));
        field_2489 = languageManager;
    }
}
