/*
 * Stand-in for the game's model part (1.20.1 intermediary name): renders each box as its eight
 * corners, in model units of 1/16 block, through the matrix stack.
 */
package net.minecraft;

import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Unlike the game's part, pivot and angles are fixed and nothing hides the part; each box goes out
 * as its eight corners with color, light and overlay, not as textured quads with normals.
 */
public class class_630 {
    private final List<class_5606.Box> boxes;
    private final Map<String, class_630> children;
    private final class_5603 transform;

    class_630(List<class_5606.Box> boxes, Map<String, class_630> children, class_5603 transform) {
        this.boxes = List.copyOf(boxes);
        this.children = children;
        this.transform = transform;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    public List<class_5606.Box> boxes() {
        return boxes;
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        matrices.method_22903();
        matrices.method_22904(transform.pivotX() / 16.0F, transform.pivotY() / 16.0F, transform.pivotZ() / 16.0F);
        matrices.method_23760().method_23761().rotateZYX(transform.roll(), transform.yaw(), transform.pitch());
        Matrix4f m = matrices.method_23760().method_23761();
        for (class_5606.Box box : boxes) {
            for (int corner = 0; corner < 8; corner++) {
                Vector4f v = m.transform(new Vector4f(
                        (box.x() + ((corner & 1) != 0 ? box.sizeX() : 0)) / 16.0F,
                        (box.y() + ((corner & 2) != 0 ? box.sizeY() : 0)) / 16.0F,
                        (box.z() + ((corner & 4) != 0 ? box.sizeZ() : 0)) / 16.0F, 1.0F));
                vertices.vertex(v.x, v.y, v.z, red, green, blue, alpha, light, overlay);
            }
        }
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        matrices.method_22909();
    }
}
