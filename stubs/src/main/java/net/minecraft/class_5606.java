/* Stand-in for the game's model part builder (1.20.1 intermediary name): boxes with texture offsets. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's builder, boxes here record no mirroring or dilation.
 */
public class class_5606 {
    public record Box(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
    }

    final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        boxes.add(new Box(u, v, x, y, z, sizeX, sizeY, sizeZ));
        return this;
    }
}
