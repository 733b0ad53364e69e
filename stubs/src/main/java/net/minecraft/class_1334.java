/* Stand-in for the game's jump control (1.20.1 intermediary name). */
package net.minecraft;

public class class_1334 {
    private boolean active;

    public class_1334(class_1308 entity) {
    }

    public void method_6233() {
        active = true;
    }

    boolean consume() {
        boolean was = active;
        active = false;
        return was;
    }
}
