/* Stand-in for the game's collision context under its Mojang name. */
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() { };
    }
}
