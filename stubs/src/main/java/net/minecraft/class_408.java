// Stand-in for Minecraft's ChatScreen (class_408): a chat field; Enter sends the line, as a command
// when it starts with '/'.
package net.minecraft;

public class class_408 extends class_437 {
    protected class_342 field_2382;
    private final String originalChatText;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
        this.originalChatText = originalChatText;
    }

    @Override
    protected void method_25426() {
        field_2382 = new class_342(4, field_22790 - 12);
        field_2382.method_1852(originalChatText);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Always false here; the game's chat screen handles clicks on its input field and on chat
        // text.
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Up and Down do not walk sent-message history here, as they do in the game.
        int key = input.comp_4795();
        if (key == 257 || key == 335) {
            method_44056(field_2382.method_1882(), true);
            if (field_22787.field_1755 == this) field_22787.method_1507(null);
            return true;
        }
        if (key == 259) {
            field_2382.erase();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!input.method_74227()) return false;
        field_2382.write(input.method_74226());
        return true;
    }

    public void method_44056(String message, boolean addToHistory) {
        if (message.isEmpty()) return;
        if (addToHistory) field_22787.field_1705.method_1743().method_1803(message);
        class_634 handler = field_22787.method_1562();
        if (handler == null) return;
        if (message.startsWith("/")) handler.method_45730(message.substring(1));
        else handler.method_45729(message);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(field_22793, field_2382.method_1882(), field_2382.method_46426(), field_2382.method_46427(), -1);
    }
}
