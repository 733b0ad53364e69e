/* Stand-in for the game's player abilities (1.20.1 intermediary name). */
package net.minecraft;

public class class_1656 {
    /** creativeMode */
    public boolean field_7477;
}
