/* Stand-in for the game's collector of effects from blocks an entity is inside. */
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() { };
}
