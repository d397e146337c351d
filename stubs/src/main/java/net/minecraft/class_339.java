// Stand-in for Minecraft's ClickableWidget (class_339): a box on a screen with a message, active or not.
package net.minecraft;

public abstract class class_339 {
    public int x, y, width, height;
    public boolean field_22763 = true;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_55444(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Draws the message; an inactive widget greys it. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0x80000000);
        context.method_51433(class_310.method_1551().field_1772, message.getString(), x + 4, y + (height - 8) / 2, field_22763 ? -1 : 0xFFA0A0A0, true);
    }

    /** A left click on an active widget presses it. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Plays no click sound, unlike the game's widget.
        if (!field_22763 || click.method_74245() != 0 || !isMouseOver(click.comp_4798(), click.comp_4799())) return false;
        onPress();
        return true;
    }

    protected void onPress() {}
}
