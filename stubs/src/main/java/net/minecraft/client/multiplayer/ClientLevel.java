/*
 * Stand-in for the game's client level under its Mojang name (class_638 above it): each tick the
 * blocks near the local player animate, and particles are made by their providers and kept.
 */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_638;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.PortalParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import standin.game.Game;

public class ClientLevel extends class_638 {
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = Map.of(ParticleTypes.PORTAL, new PortalParticle.Provider());
    public final List<Particle> shownParticles = new ArrayList<>();

    public ClientLevel(Game game) {
        super(game);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider provider = PROVIDERS.get(options.getType());
        // Any particle type other than portal has no provider here and is silently dropped.
        if (provider != null) shownParticles.add(provider.createParticle(options, this, x, y, z, xd, yd, zd, getRandom()));
    }

    public void addEntity(Entity entity) {
        super.addEntity(entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        entities().removeIf(e -> e.method_5628() == id);
    }

    @Override
    public void tick() {
        super.tick();
        var player = Minecraft.getInstance().player;
        if (player == null || player.method_37908() != this) return;
        // Every stored non-air block within 16 blocks (squared distance at most 256) animates each
        // tick, where the game animates only randomly chosen positions around the player.
        for (BlockPos pos : List.copyOf(blockPositions())) {
            if (pos.distSqr(player.blockPosition()) <= 16 * 16) {
                BlockState state = getBlockState(pos);
                if (!state.isAir()) state.getBlock().animateTick(state, this, pos, getRandom());
            }
        }
    }
}
