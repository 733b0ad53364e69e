/* Stand-in for the game's own mob renderers: a one-box model with the mob type's texture. */
package standin.game;

import net.minecraft.class_1308;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7923;
import net.minecraft.class_927;

public final class PlainMobRenderer extends class_927<class_1308, PlainMobRenderer.Model> {
    public PlainMobRenderer(class_5617.class_5618 context) {
        super(context, new Model(), 0.5F);
    }

    /**
     * minecraft:zombie gives textures/entity/zombie.png here; the game's own zombie texture sits
     * at textures/entity/zombie/zombie.png.
     */
    @Override
    public class_2960 method_3931(class_1308 entity) {
        class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
        return new class_2960(id.method_12836(), "textures/entity/" + id.method_12832() + ".png");
    }

    public static final class Model extends class_583<class_1308> {
        private final class_630 body;

        Model() {
            class_5609 mesh = new class_5609();
            mesh.method_32111().method_32117("body", class_5606.method_32108().method_32097(-4, 0, -4, 8, 24, 8), class_5603.method_32090(0, 0, 0));
            body = class_5607.method_32110(mesh, 64, 64).method_32109();
        }

        /**
         * Empty: the box ignores limbs and head, unlike the game's posed models.
         */
        @Override
        public void method_2819(class_1308 entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
        }

        @Override
        public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a) {
            body.method_22699(matrices, vertices, light, overlay, r, g, b, a);
        }
    }
}
