/* Stand-in for the game's rideable jumping mount (1.20.1 intermediary name). */
package net.minecraft;

public interface class_1316 {
    /** The rider released jump with this power (0..100), on the client. */
    void method_6154(int power);

    /** Whether a jump may start now. */
    boolean method_6153();

    /** The server was told the rider started a jump with this power. */
    void method_6155(int power);

    /** The server was told the jump ended. */
    void method_6156();

    /** Ticks before the bar can fill again. */
    default int method_45327() {
        return 0;
    }
}
