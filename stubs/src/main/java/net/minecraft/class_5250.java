/* Stand-in for the game's mutable text (1.20.1 intermediary name). */
package net.minecraft;

import net.minecraft.network.chat.Component;

/**
 * Unlike the game's text, this holds no style or siblings; getString covers only its own string.
 */
public class class_5250 implements Component {
    private final String key;
    private final String literal;
    private final Object[] args;

    protected class_5250(String key) {
        this(key, null);
    }

    protected class_5250(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public Object[] args() {
        return args;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String getString() {
        return literal != null ? literal : args.length == 0 ? Lang.get(key) : String.format(Lang.get(key), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
