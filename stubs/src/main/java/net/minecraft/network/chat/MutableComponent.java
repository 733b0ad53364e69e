/* Stand-in for the game's mutable text under its Mojang name (class_5250 above it). */
package net.minecraft.network.chat;

import net.minecraft.class_5250;

public class MutableComponent extends class_5250 {
    MutableComponent(String key, String literal, Object... args) {
        super(key, literal, args);
    }
}
