/*
 * Stand-in for the game's player under its Mojang name (class_1657 above it): inventory, sneaking,
 * creative materials, and using an entity (NeoForge's EntityInteract first, as NeoForge hooks it).
 */
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends class_1657 {
    protected static final net.minecraft.network.syncher.EntityDataAccessor<Byte> DATA_PLAYER_MODE_CUSTOMISATION = new net.minecraft.network.syncher.EntityDataAccessor<>(17, (byte) 0);
    private final Inventory inventory = new Inventory();
    private final GameProfile gameProfile;

    public Player(class_1937 level, boolean local) {
        this(level, local, new GameProfile(java.util.UUID.randomUUID(), "Player"));
    }

    public Player(class_1937 level, boolean local, GameProfile profile) {
        super(level, local);
        this.gameProfile = profile;
        method_5826(profile.id());
    }

    public net.minecraft.network.chat.Component getName() {
        return net.minecraft.network.chat.Component.literal(gameProfile.name());
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    public Abilities getAbilities() {
        return method_31549();
    }

    public boolean hasInfiniteMaterials() {
        return getAbilities().instabuild;
    }

    /**
     * throwRandomly is ignored here, while the game sends the item off in a random direction when
     * it is set.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    /** A right click on the block: the loaders' events first (Forge's and NeoForge's), then the held item. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
        if (event.isCanceled()) return event.getCancellationResult();
        var forgeEvent = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(forgeEvent)) return forgeEvent.getCancellationResult();
        // After the two events this stub returns PASS without using the block or the held item,
        // where the game goes on to use both.
        return InteractionResult.PASS;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        return entity.interact(this, hand);
    }
}
