/* Stand-in for the game's mutable text (1.20.1 intermediary name). */
package net.minecraft;

import net.minecraft.network.chat.Component;

public class class_5250 implements Component {
    private final String key;
    private final String literal;

    protected class_5250(String key) {
        this(key, null);
    }

    protected class_5250(String key, String literal) {
        this.key = key;
        this.literal = literal;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String getString() {
        return literal != null ? literal : Lang.get(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
