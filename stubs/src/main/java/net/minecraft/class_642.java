// Stand-in for Minecraft's ServerInfo (class_642): a server's name, address, type and last ping status.
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;
    /** Ping in ms (-1 while pinging), the status line, the player count line and the favicon as PNG bytes. */
    public long field_3758;
    public class_2561 field_3757;
    public class_2561 field_3753;
    public byte[] favicon;
    public final class_8678 type;

    public class_642(String name, String address) {
        this(name, address, class_8678.field_45611);
    }

    public class_642(String name, String address, class_8678 type) {
        field_3752 = name;
        field_3761 = address;
        this.type = type;
    }

    public byte[] method_49306() {
        return favicon;
    }

    public enum class_8678 {
        field_45609, field_45610, field_45611
    }
}
