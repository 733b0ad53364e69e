/* Stand-in for the game's animal (1.20.1 intermediary name). */
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
    }

    /** isBreedingItem */
    public boolean method_6481(class_1799 stack) {
        return false;
    }

    /** canBreedWith */
    public boolean method_6474(class_1429 other) {
        return false;
    }
}
