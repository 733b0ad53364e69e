/* Stand-in for the game's model part under its Mojang name: boxes, a pivot and rotation, children. */
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
    public record Cube(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
    }

    public float x, y, z;
    public float xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = children;
    }

    public List<Cube> cubes() {
        return cubes;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the pose to this part's pivot and turns it by the part's rotation. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        pose.last().pose().rotateZYX(zRot, yRot, xRot);
    }
}
