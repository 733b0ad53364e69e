/* Stand-in for the game's block state (1.20.1 intermediary name): a block id. */
package net.minecraft;

public record class_2680(String id) {
    public boolean solid() {
        return !id.equals("minecraft:air") && !id.equals("minecraft:water") && !id.equals("minecraft:lava");
    }
}
