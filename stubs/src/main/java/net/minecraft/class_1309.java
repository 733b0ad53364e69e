/* Stand-in for the game's living entity (1.20.1 intermediary name). */
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(class_1937 level) {
        super(level);
    }
}
