/* Stand-in for the game's path-aware mob (1.20.1 intermediary name). */
package net.minecraft;

import net.minecraft.world.entity.Mob;

public class class_1314 extends Mob {
    protected class_1314(class_1299<? extends class_1314> type, class_1937 level) {
        super(type, level);
    }
}
