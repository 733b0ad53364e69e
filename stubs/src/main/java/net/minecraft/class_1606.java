/* Stand-in for the game's shulker (1.20.1 intermediary name): a plain mob. */
package net.minecraft;

public class class_1606 extends class_1314 implements class_1569 {
    public class_1606(class_1299<? extends class_1606> type, class_1937 level) {
        super(type, level);
    }
}
