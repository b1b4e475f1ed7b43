// Stand-in for Minecraft's ItemStack: an item in a hand, or nothing.
package net.minecraft;

public record class_1799(class_1792 item) {
    public static final class_1799 field_8037 = new class_1799(null);

    public boolean method_31574(class_1792 item) { return this.item != null && this.item == item; }
}
