/* Stand-in for the game's enchantment helper (1.20.1 intermediary name). */
package net.minecraft;

public final class class_1890 {
    private class_1890() {
    }

    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        return stack.method_7960() ? 0 : stack.enchantmentLevel(enchantment);
    }
}
