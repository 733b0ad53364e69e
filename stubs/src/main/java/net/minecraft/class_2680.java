/* Stand-in for the game's block state (1.20.1 intermediary name): a block id, and whether it is solid. */
package net.minecraft;

public record class_2680(String id, boolean solid) {
    public class_2680(String id) {
        this(id, !id.equals("minecraft:air") && !id.equals("minecraft:water") && !id.equals("minecraft:lava"));
    }
}
