/* Stand-in for Fabric API's particle factory registry: factories get their sprites from the particle definition. */
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_5819;
import net.minecraft.class_702;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        class_702.register(type, sprites -> factory.create(new FabricSpriteProvider() {
            @Override
            public List<class_1058> getSprites() {
                return sprites;
            }

            @Override
            public class_1058 method_18138(int age, int maxAge) {
                // A maxAge of zero divides by one here; the game's own sprite set divides by
                // maxAge itself and throws on zero.
                return sprites.get(age * (sprites.size() - 1) / Math.max(1, maxAge));
            }

            @Override
            public class_1058 method_18139(class_5819 random) {
                return sprites.get(random.method_43048(sprites.size()));
            }
        }));
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
