/*
 * Checks the mod end to end on the Game and Loader test harness: handing armour to villagers,
 * taking it back by sneaking, the one-time armour roll per region and its saving, wear and drops,
 * the farmer helmet rule and the client armour layers. Loader start-up runs once for the class
 * with its log captured. Each test gets a fresh Game whose server and client have a floor at
 * height 63, with a player at (0.5, 64, 0.5). Helpers spawn villagers at height 64 and return the
 * server's entities; only the render test reads the client's copy.
 */
package org.teltelio.net.villagerweararmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.teltelio.net.villagerweararmor.client.VillagerArmorRenderState;

import standin.game.Game;
import standin.game.Submissions;
import standin.Logs;
import standin.loader.Loader;

class VillagerWearArmorNeoForgeTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static String startLog;
    private Game game;
    private Player player;

    @BeforeAll
    static void start() {
        // Captured once, so the start test can read the log without starting the loader again.
        startLog = Logs.captured(Loader::start);
    }

    @BeforeEach
    void world() {
        game = new Game();
        game.server.setFloor(63);
        game.client.setFloor(63);
        // The test acts on the server's entity of the joined player, whose inventory and clicks
        // the asserts read.
        player = (Player) game.server.getEntity(game.joinLocalPlayer(0.5, 64, 0.5).method_5628());
    }

    private Villager villager(double x, double z) {
        return (Villager) game.server.getEntity(game.spawn(EntityTypes.VILLAGER::method_5883, x, 64, z).method_5628());
    }

    private InteractionResult give(Villager villager, Item item) {
        player.setItemInHand(MAIN, new ItemStack(item));
        // setItemInHand replaces whatever the hand held, so an earlier stack there is discarded,
        // not returned to the inventory.
        return player.interactOn(villager, MAIN);
    }

    private static void makeFarmer(Villager villager) {
        villager.setVillagerData(villager.getVillagerData().withProfession(Holder.of(VillagerProfession.FARMER)));
    }

    @Test
    void startLogsPlatformAndEnvironment() {
        assertTrue(startLog.contains("Villager Wear Armor common ready on NeoForge (production)"), startLog);
    }

    @Test
    void supportedArmourIsPutOnAndTheOldPieceComesBack() {
        Villager villager = villager(2.5, 0.5);
        // A stack of two shows that each gift takes one helmet: one goes on the villager, one
        // stays in hand.
        player.setItemInHand(MAIN, new ItemStack(Items.DIAMOND_HELMET, 2));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(villager, MAIN));
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET));
        assertEquals(1, villager.getItemBySlot(EquipmentSlot.HEAD).getCount());
        assertEquals(1, player.getMainHandItem().getCount());
        // A drop chance above 1.0 makes the game drop the piece on every death, even without a
        // player kill.
        assertTrue(villager.getDropChance(EquipmentSlot.HEAD) > 1.0F);

        // give overwrites the second diamond helmet still in hand, so the diamond helmet in the
        // first inventory slot can only be the one the villager took off.
        give(villager, Items.IRON_HELMET);
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        assertTrue(player.getInventory().items().get(0).is(Items.DIAMOND_HELMET), "the old piece returns");
        give(villager, Items.LEATHER_CHESTPLATE);
        give(villager, Items.GOLDEN_BOOTS);
        assertTrue(villager.getItemBySlot(EquipmentSlot.CHEST).is(Items.LEATHER_CHESTPLATE));
        assertTrue(villager.getItemBySlot(EquipmentSlot.FEET).is(Items.GOLDEN_BOOTS));

        player.getAbilities().instabuild = true;
        player.setItemInHand(MAIN, new ItemStack(Items.DIAMOND_BOOTS));
        player.interactOn(villager, MAIN);
        assertEquals(1, player.getMainHandItem().getCount(), "infinite materials keep the held piece");
    }

    @Test
    void leggingsOtherItemsOffHandAndFarmerHelmetsPass() {
        Villager villager = villager(2.5, 0.5);
        // Leggings pass like an emerald, while helmets, chestplates and boots are taken.
        assertEquals(InteractionResult.PASS, give(villager, Items.DIAMOND_LEGGINGS));
        assertEquals(InteractionResult.PASS, give(villager, Items.EMERALD));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_HELMET));
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        // Gifts are taken only from the main hand: the off-hand click holding a helmet passes.
        assertEquals(InteractionResult.PASS, player.interactOn(villager, InteractionHand.OFF_HAND));
        makeFarmer(villager);
        assertEquals(InteractionResult.PASS, give(villager, Items.IRON_HELMET));
        assertEquals(InteractionResult.SUCCESS, give(villager, Items.IRON_BOOTS));
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
    }

    @Test
    void sneakingWithAnEmptyHandTakesOffUnlockedPiecesHeadFirst() {
        Villager villager = villager(2.5, 0.5);
        give(villager, Items.DIAMOND_HELMET);
        // equipLocked puts a locked piece on without the player, so it can show which pieces
        // sneaking skips.
        VillagerArmorUtil.equipLocked(villager, EquipmentSlot.CHEST, Items.IRON_CHESTPLATE, game.server.getRandom());
        give(villager, Items.LEATHER_BOOTS);
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        player.setShiftKeyDown(true);

        // Each sneaking click with an empty hand takes off one unlocked piece, head before feet,
        // and returns it; once only locked pieces remain the click passes.
        assertEquals(InteractionResult.SUCCESS, player.interactOn(villager, MAIN));
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertTrue(villager.getItemBySlot(EquipmentSlot.FEET).is(Items.LEATHER_BOOTS), "one piece a click");
        assertEquals(InteractionResult.SUCCESS, player.interactOn(villager, MAIN));
        assertTrue(villager.getItemBySlot(EquipmentSlot.FEET).isEmpty(), "the locked chest is skipped");
        assertEquals(InteractionResult.PASS, player.interactOn(villager, MAIN));
        assertTrue(villager.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE));
        List<Item> returned = new ArrayList<>();
        player.getInventory().items().forEach(s -> returned.add(s.getItem()));
        // Every gift emptied the hand and the set-ups overwrote it, so the inventory holds only
        // the returned pieces, in the order they came off.
        assertEquals(List.of(Items.DIAMOND_HELMET, Items.LEATHER_BOOTS), returned);
    }

    @Test
    void firstVillagerSeenInARegionRollsOnceLockedAndWornAndSaved() throws Exception {
        List<Villager> villagers = new ArrayList<>();
        for (int region = 0; region < 40; region++) {
            // Three villagers in a row per region, one region per step of 64 on x: region 3 puts
            // them at x 202.5, 203.5 and 204.5, z 10.5.
            for (int i = 0; i < 3; i++) villagers.add(villager(region * 64 + 10.5 + i, 10.5));
        }
        // After 99 ticks nothing is worn; the hundredth tick is the first at which the roll shows.
        for (int i = 0; i < 99; i++) game.tick();
        assertTrue(villagers.stream().allMatch(v -> v.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                && v.getItemBySlot(EquipmentSlot.CHEST).isEmpty() && v.getItemBySlot(EquipmentSlot.FEET).isEmpty()), "not before 100 ticks");
        game.tick();

        int pieces = 0;
        for (Villager v : villagers) {
            for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.FEET}) {
                ItemStack stack = v.getItemBySlot(slot);
                if (stack.isEmpty()) continue;
                pieces++;
                assertTrue(VillagerArmorUtil.isLocked(stack));
                int remaining = stack.getMaxDamage() - stack.getDamageValue();
                // Rolled pieces keep at least 1 and at most 8 percent of full durability, rounded
                // down: an iron chestplate with 240 uses keeps 1 to 19, since 240 * 8 / 100 = 19.
                assertTrue(remaining >= 1 && remaining <= stack.getMaxDamage() * 8 / 100, stack + " keeps " + remaining);
                assertTrue(v.getDropChance(slot) > 1.0F);
            }
        }
        // The roll is random, so the test only asks for at least one piece over all forty regions.
        assertTrue(pieces > 0, "forty regions rolled something");

        // The data storage is saved before a new Game opens the same folder, so the reloaded world
        // can know which regions were rolled.
        game.server.getDataStorage().save();
        String saved = Files.readString(game.worldFolder.resolve("data/villager_wear_armor/villages.json"));
        assertTrue(saved.contains("Processed"), saved);

        Game reloaded = new Game(game.worldFolder);
        List<Villager> again = new ArrayList<>();
        for (int region = 0; region < 40; region++) {
            // One new villager per region at x region * 64 + 30.5, z 30.5, in the same span of 64
            // as the first ones: 222.5 for region 3.
            again.add((Villager) reloaded.server.getEntity(reloaded.spawn(EntityTypes.VILLAGER::method_5883, region * 64 + 30.5, 64, 30.5).method_5628()));
        }
        // 150 ticks is past the 100 at which the first world rolled, so empty slots mean no region
        // rolled again after the reload.
        for (int i = 0; i < 150; i++) reloaded.tick();
        assertTrue(again.stream().allMatch(v -> v.getItemBySlot(EquipmentSlot.CHEST).isEmpty() && v.getItemBySlot(EquipmentSlot.FEET).isEmpty()
                && v.getItemBySlot(EquipmentSlot.HEAD).isEmpty()), "a region is rolled once");
    }

    @Test
    void farmersGetNoHelmetFromALockedSet() {
        Villager farmer = villager(2.5, 0.5);
        makeFarmer(farmer);
        VillagerArmorUtil.equipLockedSet(farmer, Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_BOOTS, game.server.getRandom());
        assertTrue(farmer.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertTrue(farmer.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE));
    }

    @Test
    void damageWearsUnlockedPiecesOnlyAndCanBreakThem() {
        Villager villager = villager(2.5, 0.5);
        give(villager, Items.DIAMOND_CHESTPLATE);
        VillagerArmorUtil.equipLocked(villager, EquipmentSlot.FEET, Items.IRON_BOOTS, game.server.getRandom());
        give(villager, Items.LEATHER_HELMET);
        // A leather helmet has 55 uses, so damage 54 leaves it one use from breaking.
        villager.getItemBySlot(EquipmentSlot.HEAD).setDamageValue(54);
        int bootsWear = villager.getItemBySlot(EquipmentSlot.FEET).getDamageValue();

        // A 10-point hit gives 10 / 4 = 2.5, rounded down to 2: the chestplate goes from 0 to 2
        // and the helmet from 54 to 56, past its 55 uses, so it breaks.
        villager.hurtServer(game.server, game.server.damageSources().generic(), 10.0F);
        assertEquals(2, villager.getItemBySlot(EquipmentSlot.CHEST).getDamageValue(), "10 / 4");
        assertEquals(bootsWear, villager.getItemBySlot(EquipmentSlot.FEET).getDamageValue(), "locked pieces never wear");
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).isEmpty(), "the worn-out helmet broke");
        // A 1-point hit gives 1 / 4 = 0.25, raised to the minimum of 1, so the chestplate goes
        // from 2 to 3.
        villager.hurtServer(game.server, game.server.damageSources().generic(), 1.0F);
        assertEquals(3, villager.getItemBySlot(EquipmentSlot.CHEST).getDamageValue(), "at least 1");

        // The generic damage has no player attacker, so the chestplate drops only because of its
        // drop chance above 1.0.
        villager.hurtServer(game.server, game.server.damageSources().generic(), 100.0F);
        assertTrue(game.server.entities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.DIAMOND_CHESTPLATE)),
                "player-given armour always drops on death");
    }

    @Test
    void becomingAFarmerRemovesTheHelmet() {
        Villager villager = villager(2.5, 0.5);
        give(villager, Items.GOLDEN_HELMET);
        villager.setVillagerData(villager.getVillagerData().withProfession(Holder.of(VillagerProfession.LIBRARIAN)));
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).is(Items.GOLDEN_HELMET));
        makeFarmer(villager);
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
    }

    @Test
    void armourLayerSubmitsHelmetOnTheHeadAndChestAndBootsOnTheVillager() {
        Villager villager = villager(2.5, 0.5);
        ItemStack helmet = new ItemStack(Items.LEATHER_HELMET);
        // The dye should reach the helmet layer's tint as 0xFF3366FF, the same colour with full
        // alpha, and the glint override adds the glint layer.
        helmet.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366FF));
        helmet.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        player.setItemInHand(MAIN, helmet);
        player.interactOn(villager, MAIN);
        give(villager, Items.GOLDEN_CHESTPLATE);
        give(villager, Items.IRON_BOOTS);
        game.tick();

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        Villager onClient = (Villager) game.client.getEntity(villager.method_5628());
        VillagerRenderer renderer = (VillagerRenderer) dispatcher.getRenderer(onClient);
        // The renderer's state also implements VillagerArmorRenderState and carries the three
        // armour stacks for the armour layer.
        VillagerArmorRenderState state = (VillagerArmorRenderState) renderer.createRenderState(onClient, 0.0F);
        assertTrue(state.villagerWearArmor$getHeadArmor().is(Items.LEATHER_HELMET));
        assertTrue(state.villagerWearArmor$getChestArmor().is(Items.GOLDEN_CHESTPLATE));
        assertTrue(state.villagerWearArmor$getFeetArmor().is(Items.IRON_BOOTS));

        Submissions frame = new Submissions();
        dispatcher.submit(onClient, 0.0F, new PoseStack(), frame);
        VillagerModel model = renderer.getModel();
        assertFalse(model.getHead().getChild("hat").visible, "the hat is hidden under the helmet");
        assertTrue(model.getHead().visible);

        List<String> textures = new ArrayList<>();
        // Each submission is listed as its order value and texture path, in the sequence
        // submitted, so the order values 0, 6, 7, 8, 4, 5 need not follow that sequence.
        frame.submits.forEach(s -> textures.add(s.order() + " " + s.type().texture().getPath()));
        // The helmet is drawn with the humanoid leather texture, its overlay and the armour glint,
        // while chestplate and boots use armor_ textures, the chest one in the villager_wear_armor
        // namespace.
        assertEquals(List.of(
                "0 textures/entity/villager/villager.png",
                "6 textures/entity/equipment/humanoid/leather.png",
                "7 textures/entity/equipment/humanoid/leather_overlay.png",
                "8 textures/misc/enchanted_glint_armor.png",
                "4 textures/entity/armor_gold_chest.png",
                "5 textures/entity/armor_iron_boots.png"), textures);
        assertEquals(0xFF3366FF, frame.submits.get(1).tint(), "the helmet takes its dye");
        assertEquals(0xFFFFFFFF, frame.submits.get(2).tint(), "its overlay does not");
        // The helmet layer is drawn with a single model part, while chest and boots use the whole
        // villager model.
        assertInstanceOf(net.minecraft.client.model.geom.ModelPart.class, frame.submits.get(1).model());
        assertTrue(frame.submits.get(4).model() == model && frame.submits.get(5).model() == model);
        assertEquals(Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_gold_chest.png"), frame.submits.get(4).type().texture());

        player.setItemInHand(MAIN, ItemStack.EMPTY);
        player.setShiftKeyDown(true);
        player.interactOn(villager, MAIN);
        game.tick();
        dispatcher.submit(onClient, 0.0F, new PoseStack(), new Submissions());
        assertTrue(model.getHead().getChild("hat").visible, "no helmet shows the hat again");
    }
}
