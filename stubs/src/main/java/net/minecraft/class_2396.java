/* Stand-in for the game's particle type (1.20.1 intermediary name). */
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final boolean alwaysShow;

    protected class_2396(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public boolean method_10299() {
        return alwaysShow;
    }

    /** The type itself. */
    public class_2396<T> method_29140() {
        return this;
    }
}
