/* Stand-in for the game's path navigation (1.20.1 intermediary name): no paths are planned here. */
package net.minecraft;

public class class_1408 {
    private boolean stopped = true;

    public class_1408(class_1308 entity) {
    }

    public void method_6340() {
        stopped = true;
    }

    public boolean method_6357() {
        return stopped;
    }
}
