/* Stand-in for NeoForge's three-way answer. */
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, FALSE, DEFAULT;

    public boolean isTrue() {
        return this == TRUE;
    }

    public boolean isFalse() {
        return this == FALSE;
    }

    public boolean isDefault() {
        return this == DEFAULT;
    }
}
