// Stand-in for the 1.21.11 server ping options (class_12239, not in yarn 1.21.3): whether the ping may resolve SRV records.
package net.minecraft;

public record class_12239(boolean comp_5101) {
    public static class_12239 method_75867(boolean value) {
        return new class_12239(value);
    }
}
