/* Stand-in for the game's hostile mob (1.20.1 intermediary name). */
package net.minecraft;

public class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
    }
}
