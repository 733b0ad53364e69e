/*
 * Stand-in for the game's frame buffers: every draw the renderers submit, in order, with its
 * render layer (kind and texture) and its vertices (position and colour), for tests to read.
 */
package standin.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class Frame implements class_4597 {
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha) {
    }

    public record Draw(class_1921 layer, List<Vertex> vertices) {
        public float extent(int axis) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (Vertex v : vertices) {
                float c = axis == 0 ? v.x() : axis == 1 ? v.y() : v.z();
                min = Math.min(min, c);
                max = Math.max(max, c);
            }
            return max - min;
        }
    }

    public final List<Draw> draws = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();

    /** A name tag drawn into these buffers. */
    public static void label(class_4597 consumers, String text) {
        if (consumers instanceof Frame frame) frame.labels.add(text);
    }

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        Draw draw = new Draw(layer, new ArrayList<>());
        draws.add(draw);
        return (x, y, z, r, g, b, a, light, overlay) -> draw.vertices().add(new Vertex(x, y, z, r, g, b, a));
    }
}
