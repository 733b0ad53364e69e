/* Stand-in for Fabric API's item-use callback: the first result other than PASS wins. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) -> {
        for (UseItemCallback l : listeners) {
            InteractionResult r = l.interact(player, world, hand);
            if (r != InteractionResult.PASS) return r;
        }
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level world, InteractionHand hand);
}
