/* Stand-in for the game's vertex consumer (1.20.1 intermediary name): takes finished vertices. */
package net.minecraft;

public interface class_4588 {
    void vertex(float x, float y, float z, float red, float green, float blue, float alpha, int light, int overlay);
}
