package org.teltelio.net.betternetherportals.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the entrance position recorded on an entity while it waits in a portal. */
@Mixin(Entity.class)
public interface EntityAccessor {
    /**
     * The prefixed method name keeps this accessor from clashing with other methods added to
     * Entity.
     */
    @Accessor("portalEntrancePos")
    BlockPos betterNetherPortals$getPortalEntrancePos();
}
