// Stand-in for Minecraft's ButtonWidget (class_4185): a widget that runs its action when pressed; built by its Builder.
package net.minecraft;

public class class_4185 extends class_339 {
    private final Runnable onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /**
     * Takes a Runnable, so the action never receives the button, unlike the game's press action.
     */
    public static class_7840 method_46430(class_2561 message, Runnable onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    protected void onPress() {
        onPress.run();
    }

    public static class class_7840 {
        private final class_2561 field_40756;
        private final Runnable onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, Runnable onPress) {
            this.field_40756 = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, field_40756, onPress);
        }
    }
}
