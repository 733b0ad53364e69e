/* Stand-in for the game's model part data (1.20.1 intermediary name): a tree of parts to bake. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Baking throws when a box's UV area, 2*(sizeX+sizeZ) wide and sizeZ+sizeY high, overruns the
 * texture, a check the game's createPart does not make.
 */
public class class_5610 {
    private final class_5606 builder;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(class_5606 builder, class_5603 transform) {
        this.builder = builder;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder, transform);
        children.put(name, child);
        return child;
    }

    /** createPart: bakes the tree; every box must fit the texture sheet. */
    public class_630 method_32112(int textureWidth, int textureHeight) {
        for (class_5606.Box box : builder.boxes) {
            float w = 2 * (box.sizeX() + box.sizeZ()), h = box.sizeZ() + box.sizeY();
            if (box.u() + w > textureWidth || box.v() + h > textureHeight) {
                throw new IllegalStateException("Box UV " + box + " does not fit a " + textureWidth + "x" + textureHeight + " texture");
            }
        }
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.method_32112(textureWidth, textureHeight)));
        return new class_630(builder.boxes, baked, transform);
    }
}
