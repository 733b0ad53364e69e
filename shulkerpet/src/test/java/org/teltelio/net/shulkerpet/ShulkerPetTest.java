/*
 * Exercises the shulker pet in seven groups: registration, shearing a shulker into a pet, taming
 * and sitting, movement and AI, the homing bolt, saved data and client rendering. Before any test,
 * the common entry point runs alone and a pet is created, then the full start follows. Each test
 * builds a fresh Game with floors at 63 on both levels and a player spawned there. serverTwin
 * turns a spawned client entity into its server copy by id, and almost every assertion reads
 * server copies. Some tests step only game.server rather than the whole Game.
 */
package org.teltelio.net.shulkerpet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1606;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_898;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.teltelio.net.shulkerpet.client.ShulkerPetModel;
import org.teltelio.net.shulkerpet.client.ShulkerPetParticle;
import org.teltelio.net.shulkerpet.entity.PetShulkerBolt;
import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

import standin.game.Frame;
import standin.game.Game;
import standin.loader.Loader;

class ShulkerPetTest {
    /**
     * Created after only the common start has run; the first test checks that it is not null.
     */
    private static ShulkerPetEntity petOnDedicatedServer;
    private Game game;
    private class_1657 player;

    @BeforeAll
    static void start() {
        // A dedicated server runs only the common entry point: it must be able to create a pet.
        Loader.startCommon();
        petOnDedicatedServer = ModRegistry.SHULKER_PET.method_5883(new Game().server);
        Loader.start();
    }

    @BeforeEach
    void world() {
        game = new Game();
        game.server.setFloor(63);
        game.client.setFloor(63);
        // The test player is the server copy, and client-side checks fetch its twin by id when
        // they need it.
        player = serverTwin(game.spawn(level -> new class_1657(level, level.field_9236), 0.5, 64, 0.5));
    }

    @SuppressWarnings("unchecked")
    private <T extends class_1297> T serverTwin(T clientEntity) {
        // The cast is unchecked and holds only while the server entity with that id has the client
        // entity's type.
        return (T) game.server.getEntity(clientEntity.method_5628());
    }

    private ShulkerPetEntity pet(double x, double z) {
        return serverTwin(game.spawn(ModRegistry.SHULKER_PET::method_5883, x, 64, z));
    }

    private ShulkerPetEntity tamedPet(double x, double z) {
        ShulkerPetEntity pet = pet(x, z);
        // Hands the test player to method_6170, and later tests treat the result as tamed with
        // that player as owner.
        pet.method_6170(player);
        return pet;
    }

    private class_1642 zombie(double x, double z) {
        // Built and added on the server level directly, not through game.spawn as pet() is.
        class_1642 zombie = class_1299.field_6051.method_5883(game.server);
        zombie.method_5808(x, 64, z, 0, 0);
        game.server.method_8649(zombie);
        return zombie;
    }

    private static class_1799 sharpShears() {
        class_1799 shears = new class_1799(class_1802.field_8868);
        // Level 1 of field_9118 is what makes shears work on a shulker; plain shears pass, as the
        // rules test shows.
        shears.method_7978(class_1893.field_9118, 1);
        return shears;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    // ── Job 1: start and registration ──────────────────────────────────

    @Test
    void startRegistersTypesParticleEggAndTab() {
        assertNotNull(petOnDedicatedServer, "the common entry point registers the pet's attributes");
        assertSame(ModRegistry.SHULKER_PET, class_7923.field_41177.method_10223(new class_2960("shulker_pet", "shulker_pet")));
        assertSame(ModRegistry.PET_SHULKER_BOLT, class_7923.field_41177.method_10223(new class_2960("shulker_pet", "pet_shulker_bolt")));
        assertSame(ModRegistry.SHULKER_PET_PARTICLE, class_7923.field_41180.method_10223(new class_2960("shulker_pet", "shulker_pet")));
        assertSame(ModRegistry.SHULKER_PET_SPAWN_EGG, class_7923.field_41178.method_10223(new class_2960("shulker_pet", "shulker_pet_spawn_egg")));

        class_1761 tab = class_7923.field_44687.method_10223(new class_2960("shulker_pet", "main"));
        assertEquals("Shulker Pet", tab.method_7737().getString());
        assertSame(ModRegistry.SHULKER_PET_SPAWN_EGG, tab.method_7747().method_7909());
        // The tab lists the spawn egg and nothing else.
        assertEquals(List.of(ModRegistry.SHULKER_PET_SPAWN_EGG), tab.displayStacks().stream().map(class_1799::method_7909).toList());

        player.method_6122(class_1268.field_5808, new class_1799(ModRegistry.SHULKER_PET_SPAWN_EGG));
        // Using the egg on the floor block at (4, 63, 4) puts the pet at its centre on top, at x
        // 4.5 and y 64.
        assertEquals(class_1269.field_21466, player.useItemOn(class_1268.field_5808, new class_2338(4, 63, 4)));
        ShulkerPetEntity spawned = (ShulkerPetEntity) game.server.entities().stream().filter(e -> e instanceof ShulkerPetEntity).findFirst().orElseThrow();
        assertEquals(4.5, spawned.method_23317());
        assertEquals(64, spawned.method_23318());
    }

    // ── Job 2: shearing a shulker ──────────────────────────────────────

    @Test
    void sharpShearsTurnAShulkerIntoAPet() {
        class_1606 shulker = serverTwin(game.spawn(level -> class_1299.field_6109.method_5883(level), 3.5, 64, 2.5));
        // A yaw of 45 checks that the pet takes over the shulker's facing as well as its x and z.
        shulker.method_36456(45.0F);
        player.method_6122(class_1268.field_5808, sharpShears());

        assertEquals(class_1269.field_5812, player.interactWith(shulker, class_1268.field_5808));

        assertTrue(shulker.method_31481());
        // Found near the removed shulker; the pet and the dropped items both sit inside that box.
        ShulkerPetEntity pet = game.server.method_8390(ShulkerPetEntity.class, shulker.method_5829().method_1014(1), e -> true).get(0);
        assertEquals(3.5, pet.method_23317());
        assertEquals(2.5, pet.method_23321());
        assertEquals(45.0F, pet.method_36454());
        class_1542 drop = game.server.method_8390(class_1542.class, shulker.method_5829().method_1014(1), e -> true).get(0);
        assertSame(class_1802.field_8815, drop.method_6983().method_7909());
        // The drop is two of field_8815.
        assertEquals(2, drop.method_6983().method_7947());
        assertEquals(119, player.method_6047().method_7919(), "half of 238 durability");
        assertSame(class_3417.field_14975, game.server.sounds.get(game.server.sounds.size() - 1).sound());
    }

    @Test
    void shearingRulesPassOtherwiseAndSpareCreativeTools() {
        class_1606 shulker = serverTwin(game.spawn(level -> class_1299.field_6109.method_5883(level), 3.5, 64, 2.5));
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8868));
        assertEquals(class_1269.field_5811, player.interactWith(shulker, class_1268.field_5808), "shears without Sharpness");
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8233));
        assertEquals(class_1269.field_5811, player.interactWith(shulker, class_1268.field_5808), "another item");
        assertFalse(shulker.method_31481());

        class_1657 clientPlayer = (class_1657) game.client.getEntity(player.method_5628());
        clientPlayer.method_6122(class_1268.field_5808, sharpShears());
        class_1297 clientShulker = game.client.getEntity(shulker.method_5628());
        // The client answers field_5812 so the hand use counts, but it removes nothing and wears
        // nothing, since the change is made on the server.
        assertEquals(class_1269.field_5812, clientPlayer.interactWith(clientShulker, class_1268.field_5808));
        assertFalse(clientShulker.method_31481(), "the client only answers");
        assertEquals(0, clientPlayer.method_6047().method_7919());

        // Setting field_7477 to true makes the player creative, so shearing removes the shulker
        // without wearing the shears.
        player.method_31549().field_7477 = true;
        player.method_6122(class_1268.field_5808, sharpShears());
        player.interactWith(shulker, class_1268.field_5808);
        assertTrue(shulker.method_31481());
        assertEquals(0, player.method_6047().method_7919(), "no wear in creative");
    }

    // ── Job 3: taming and sitting ──────────────────────────────────────

    @Test
    void chorusFruitTamesOneInSevenAndTheOwnerTogglesSitting() {
        ShulkerPetEntity pet = pet(2.5, 0.5);
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8233, 64));
        int fed = 0;
        // Feeds one fruit per try until the pet is tamed. The loop stops after 64 tries, so a long
        // run of failures ends it and the next assertion fails instead.
        while (!pet.method_6181() && fed < 64) {
            assertEquals(class_1269.field_21466, player.interactWith(pet, class_1268.field_5808));
            fed++;
        }
        assertTrue(pet.method_6181());
        assertEquals(64 - fed, player.method_6047().method_7947(), "one fruit per try");
        List<Byte> statuses = new ArrayList<>();
        game.server.statuses.forEach(s -> statuses.add(s.status()));
        // There is one status per try: each failed try sends 6 and the taming try sends 7, so with
        // fed tries there are fed − 1 sixes and then a 7.
        assertEquals(fed, statuses.size());
        assertEquals((byte) 7, statuses.get(fed - 1));
        assertTrue(statuses.subList(0, fed - 1).stream().allMatch(s -> s == 6));
        assertTrue(game.client.particles.stream().anyMatch(p -> p.effect() == class_2398.field_11201), "hearts on the client");
        assertSame(player, pet.method_35057());

        // With an empty hand (field_8037), the owner's interaction toggles method_24345 and
        // method_6172 together.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        player.interactWith(pet, class_1268.field_5808);
        assertTrue(pet.method_24345() && pet.method_6172());
        player.interactWith(pet, class_1268.field_5808);
        assertFalse(pet.method_24345() || pet.method_6172());

        class_1657 stranger = serverTwin(game.spawn(level -> new class_1657(level, level.field_9236), 1.5, 64, 0.5));
        // Another player gets field_5811, even with an empty hand.
        assertEquals(class_1269.field_5811, stranger.interactWith(pet, class_1268.field_5808), "only the owner");
    }

    @Test
    void creativeFeedingKeepsTheFruit() {
        ShulkerPetEntity pet = pet(2.5, 0.5);
        player.method_31549().field_7477 = true;
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8233, 3));
        player.interactWith(pet, class_1268.field_5808);
        // In creative, the stack of 3 keeps its count.
        assertEquals(3, player.method_6047().method_7947());
    }

    // ── Job 4: movement and AI ─────────────────────────────────────────

    private List<Integer> groundedWaits(ShulkerPetEntity pet, int ticks) {
        List<Integer> waits = new ArrayList<>();
        int grounded = 0;
        boolean counting = false;
        for (int i = 0; i < ticks; i++) {
            boolean before = pet.method_24828();
            game.tick();
            if (before && pet.method_18798().field_1351 > 0.3) {
                // The first hop only starts counting, because the wait before it has no known
                // start.
                if (counting) waits.add(grounded);
                counting = true;
                grounded = 0;
            } else if (pet.method_24828()) {
                grounded++;
            }
        }
        return waits;
    }

    @Test
    void hopsLikeASlimeWithWanderAndFollowDelays() {
        // The player is removed so that the lone pet only wanders.
        player.method_31472();
        ShulkerPetEntity wanderer = pet(0.5, 0.5);
        List<Integer> wander = groundedWaits(wanderer, 300);
        // There must be at least 5 waits in 300 ticks, each between 9 and 29 grounded ticks.
        assertTrue(wander.size() >= 5, wander.toString());
        assertTrue(wander.stream().allMatch(w -> w >= 9 && w <= 29), wander.toString());

        // A new Game with the player 10 blocks off along z; only the server floor is set here.
        game = new Game();
        game.server.setFloor(63);
        player = serverTwin(game.spawn(level -> new class_1657(level, level.field_9236), 0.5, 64, 10.5));
        ShulkerPetEntity follower = tamedPet(0.5, 0.5);
        // Following asks to move every tick, so the 2-4 delay counts grounded ticks.
        List<Integer> follow = groundedWaits(follower, 200);
        assertTrue(follow.stream().allMatch(w -> w >= 2 && w <= 4), follow.toString());
        // The squared distance is under 16, so the pet is within 4 blocks of the owner.
        assertTrue(follower.method_5858(player) < 4 * 4, "it reached its owner");
    }

    @Test
    void farOwnerIsReachedByTeleport() {
        ShulkerPetEntity pet = tamedPet(20.5, 0.5);
        // Six ticks must bring the pet from 20 blocks away to within 5.
        ticks(6);
        assertTrue(pet.method_5858(player) <= 5 * 5, "teleported near the owner, at " + pet.method_19538());
    }

    @Test
    void untamedPetFollowsChorusFruit() {
        ShulkerPetEntity pet = pet(6.5, 0.5);
        // The fruit is held in field_5810, not the field_5808 hand used elsewhere, and the pet
        // still follows it.
        player.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8233));
        ticks(60);
        assertTrue(pet.method_5858(player) < 2.5 * 2.5, "tempted to " + pet.method_19538());
    }

    @Test
    void tamedPetTeleportsAwayFromANearMonster() {
        ShulkerPetEntity pet = tamedPet(5.5, 0.5);
        // Set sitting and then standing, so the pet starts the check standing.
        pet.method_24346(true);
        pet.method_24346(false);
        // The zombie is one block away. A single server tick must move the pet beyond 2.5 blocks
        // and play field_14879.
        class_1642 zombie = zombie(6.5, 0.5);
        game.server.tick();
        assertTrue(pet.method_5858(zombie) > 2.5 * 2.5, "fled to " + pet.method_19538());
        assertTrue(game.server.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14879));
    }

    @Test
    void tamedPetWindsUpShootsABoltThenCoolsDown() {
        ShulkerPetEntity pet = tamedPet(3.5, 0.5);
        // The pet sits for the first 19 loop ticks and stands at tick 20.
        pet.method_24346(true);
        ticks(5);
        class_1642 zombie = zombie(3.5, 8.5);
        int windup = 0;
        int tick = 0;
        // tick advances only while no bolt exists, because && skips tick++ once one is found. The
        // cap of 400 keeps a pet that never fires from looping forever.
        while (game.server.entities().stream().noneMatch(e -> e instanceof PetShulkerBolt) && tick++ < 400) {
            if (tick == 20) pet.method_24346(false);
            game.tick();
            // windup counts consecutive ticks spent preparing and drops to 0 on any tick that is
            // not; it must read 0 once the bolt exists.
            windup = pet.isPreparingShot() ? windup + 1 : 0;
            assertFalse(tick < 20 && pet.method_5968() != null, "a sitting pet picks no target");
        }
        assertTrue(tick < 400, "a bolt was fired");
        assertEquals(0, windup, "the wind-up ends with the shot");
        assertTrue(pet.isOnShootCooldown());
        // While the pet cools down, the last target is skipped and no new one is held.
        assertTrue(pet.shouldSkipAsTarget(zombie), "the last target is skipped while cooling down");
        assertNull(pet.method_5968());
        assertTrue(game.server.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_15000));
        // 60 more ticks are enough for the cooldown to run out.
        ticks(60);
        assertFalse(pet.isOnShootCooldown());
    }

    @Test
    void peacefulPetDoesNotShoot() {
        // With difficulty field_5801, 200 ticks with a zombie 8 blocks away must yield no bolt.
        game.server.setDifficulty(net.minecraft.class_1267.field_5801);
        tamedPet(3.5, 0.5);
        zombie(3.5, 8.5);
        ticks(200);
        assertTrue(game.server.entities().stream().noneMatch(e -> e instanceof PetShulkerBolt));
    }

    // ── Job 5: the homing bolt ─────────────────────────────────────────

    @Test
    void boltHomesPassesItsOwnerAndHitsForFourWithLevitation() {
        // The owner stands on a block in the bolt's level path to the zombie's eyes.
        game.server.setBlock(5, 64, 3, "minecraft:stone");
        // Moved to y 65 on top of the stone. The bolt starts at z 0.5 at the target's eye height,
        // so it must pass x 5.5, z 3.5 on its way to z 9.5.
        class_1642 owner = zombie(5.5, 3.5);
        owner.method_5808(5.5, 65, 3.5, 0, 0);
        class_1642 zombie = zombie(5.5, 9.5);
        PetShulkerBolt bolt = new PetShulkerBolt(game.server, owner, zombie);
        bolt.method_5808(5.5, zombie.method_23320(), 0.5, 0, 0);
        bolt.setHomingTarget(zombie);
        game.server.method_8649(bolt);
        boolean crossedOwner = false;
        // Runs at most 120 server ticks. crossedOwner records any tick on which the bolt's box
        // meets the owner's box grown by 0.3.
        for (int i = 0; i < 120 && !bolt.method_31481(); i++) {
            game.server.tick();
            crossedOwner |= bolt.method_5829().method_994(owner.method_5829().method_1014(0.3));
        }
        assertTrue(crossedOwner);
        assertTrue(bolt.method_31481());
        // The owner's health still equals its method_26825 value for field_23716, so the bolt went
        // through it without a hit.
        assertEquals(owner.method_26825(net.minecraft.class_5134.field_23716), owner.method_6032(), "the owner is never hit");
        // The target ends at 16.0 health.
        assertEquals(16.0F, zombie.method_6032());
        assertEquals(100, zombie.method_6112(class_1294.field_5902).method_5584(), "levitation for 100 ticks");
        assertTrue(game.server.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14895));
    }

    @Test
    void boltWithoutATargetIsRemovedAfter200Ticks() {
        PetShulkerBolt bolt = ModRegistry.PET_SHULKER_BOLT.method_5883(game.server);
        // At y 1000 the bolt has nothing to hit, so only its life limit can remove it.
        bolt.method_5808(0.5, 1000, 0.5, 0, 0);
        game.server.method_8649(bolt);
        // The bolt is still alive after 200 server ticks and is removed on the 201st.
        for (int i = 0; i < 200; i++) game.server.tick();
        assertFalse(bolt.method_31481());
        game.server.tick();
        assertTrue(bolt.method_31481());
    }

    // ── Job 6: saved data ──────────────────────────────────────────────

    @Test
    void ownerSittingAndTameSurviveASaveAndTheBoltKeepsItsLife() {
        ShulkerPetEntity pet = tamedPet(1.5, 1.5);
        pet.method_24346(true);
        // Saved to bytes and read back into new pets, so the loaded pets share no objects with the
        // original.
        byte[] saved = pet.method_5647(new class_2487()).toBytes();
        ShulkerPetEntity loaded = ModRegistry.SHULKER_PET.method_5883(game.server);
        loaded.method_5651(class_2487.fromBytes(saved));
        assertTrue(loaded.method_6181());
        assertTrue(loaded.method_24345());
        assertEquals(player.method_5667(), loaded.method_6139());

        class_2487 untamed = class_2487.fromBytes(saved);
        // The owner entry is kept and PetTame is set to false, so the loaded pet must come back
        // untamed.
        untamed.method_10556("PetTame", false);
        ShulkerPetEntity other = ModRegistry.SHULKER_PET.method_5883(game.server);
        other.method_5651(untamed);
        assertFalse(other.method_6181(), "PetTame=false wins over the owner entry");

        PetShulkerBolt bolt = ModRegistry.PET_SHULKER_BOLT.method_5883(game.server);
        bolt.method_5808(0.5, 1000, 0.5, 0, 0);
        game.server.method_8649(bolt);
        // The bolt lives 150 ticks before the save. The reloaded bolt then lasts 50 more and goes
        // on the 51st, 201 in all, the same as a bolt that was never saved.
        for (int i = 0; i < 150; i++) game.server.tick();
        PetShulkerBolt reloaded = ModRegistry.PET_SHULKER_BOLT.method_5883(game.server);
        reloaded.method_5651(class_2487.fromBytes(bolt.method_5647(new class_2487()).toBytes()));
        game.server.method_8649(reloaded);
        // The original is removed so that only the reloaded copy remains.
        bolt.method_31472();
        for (int i = 0; i < 50; i++) game.server.tick();
        assertFalse(reloaded.method_31481());
        game.server.tick();
        assertTrue(reloaded.method_31481(), "the life carried over");
    }

    // ── Job 7: the client ──────────────────────────────────────────────

    @Test
    void rendererScalesBySquishModelHasOneCubeParticleIsMade() {
        class_638 client = game.client;
        ShulkerPetEntity pet = ModRegistry.SHULKER_PET.method_5883(client);
        Frame still = new Frame();
        // At partial tick 0 with no squish there is one draw, measuring 0.375 along both checked
        // extents.
        class_898.render(pet, 0.0F, new class_4587(), still);
        assertEquals(1, still.draws.size());
        assertEquals(new class_2960("shulker_pet", "textures/entity/shulker_pet.png"), still.draws.get(0).layer().texture());
        assertEquals(0.375F, still.draws.get(0).extent(0), 1e-5);
        assertEquals(0.375F, still.draws.get(0).extent(1), 1e-5);

        pet.squish = 0.5F;
        pet.oSquish = 0.5F;
        Frame squished = new Frame();
        // squish and oSquish are both 0.5, so any partial tick gives 0.5.
        class_898.render(pet, 0.5F, new class_4587(), squished);
        // squish 0.5 / 1.5 = 1/3, so 0.75 as wide and 1/0.75 as tall.
        assertEquals(0.375F * 0.75F, squished.draws.get(0).extent(0), 1e-5);
        assertEquals(0.375F / 0.75F, squished.draws.get(0).extent(1), 1e-5);
        assertEquals(0.25F, class_898.rendererFor(pet).shadowRadius());

        // The model's root part has one box.
        assertEquals(1, ShulkerPetModel.createBodyLayer().method_32109().method_32086("root").boxes().size());

        PetShulkerBolt bolt = ModRegistry.PET_SHULKER_BOLT.method_5883(client);
        Frame boltFrame = new Frame();
        class_898.render(bolt, 0.0F, new class_4587(), boltFrame);
        assertEquals(new class_2960("shulker_pet", "textures/entity/pet_shulker_bolt.png"), boltFrame.draws.get(0).layer().texture());

        // Although it is given a y speed of -0.5, the particle ends with a velocityY of at least
        // 0.03 and a life of 10 to 15.
        client.method_8406(ModRegistry.SHULKER_PET_PARTICLE, 0, 65, 0, 0, -0.5, 0);
        ShulkerPetParticle particle = assertInstanceOf(ShulkerPetParticle.class, client.particles.get(0).particle());
        assertEquals(new class_2960("shulker_pet", "shulker_pet"), particle.sprite().id());
        assertTrue(particle.maxAge() >= 10 && particle.maxAge() <= 15);
        assertTrue(particle.velocityY() >= 0.03);
    }
}
