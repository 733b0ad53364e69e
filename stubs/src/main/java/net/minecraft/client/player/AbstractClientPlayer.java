/* Stand-in for the game's client-side player under its Mojang name: a player with a skin. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_638;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(class_638 level, GameProfile profile, boolean local) {
        super(level, local, profile);
    }

    /** The default wide skin, as the game gives players whose skin is not loaded. */
    public PlayerSkin getSkin() {
        return new PlayerSkin(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png"), false);
    }
}
