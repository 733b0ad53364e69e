/* Stand-in for the game's item entity (1.20.1 intermediary name): a dropped stack. */
package net.minecraft;

import net.minecraft.world.entity.Entity;

public class class_1542 extends Entity {
    private final class_1799 stack;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, level);
        this.stack = stack;
        setPos(x, y, z);
    }

    public class_1799 method_6983() {
        return stack;
    }
}
