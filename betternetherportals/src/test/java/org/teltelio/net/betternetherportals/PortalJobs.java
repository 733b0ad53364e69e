/*
 * Shared scenarios that build worlds, wall them with obsidian frames, light them with fire, and
 * check portal creation, removal, travel, linking, dyeing and client tinting. Each subclass names
 * its loader. The start log is captured once per class before any test runs. Every test gets a new
 * Game whose four levels have floor 63 and a local player joined at (0.5, 64, 0.5). The helpers
 * build cell sets with box, wall them with frame and set fire in one cell with light. The tests
 * then read block states, entity levels and link data back.
 */
package org.teltelio.net.betternetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.teltelio.net.betternetherportals.portal.CustomPortalHelper;
import org.teltelio.net.betternetherportals.portal.ModBlocks;
import org.teltelio.net.betternetherportals.portal.PortalColor;
import org.teltelio.net.betternetherportals.portal.PortalColors;
import org.teltelio.net.betternetherportals.portal.PortalLinkData;

import standin.game.Game;
import standin.Logs;
import standin.loader.Loader;

/** The jobs, run once under each loader by its subclass. */
abstract class PortalJobs {
    /**
     * Filled once by start and searched by the first job.
     */
    static String startLog;
    Game game;
    Player player;

    abstract String platform();

    @BeforeAll
    static void start() {
        // Logs.captured runs the loader start and returns what was logged, so the platform line
        // can be checked later.
        startLog = Logs.captured(Loader::start);
    }

    @BeforeEach
    void world() {
        game = new Game();
        // Every level gets floor 63, one below the y 64 where portals, players and villagers are
        // placed.
        for (Level level : new Level[] {game.server, game.nether, game.end, game.client}) level.setFloor(63);
        // The joined player is fetched again from the server level by the value method_5628
        // returns, so the tests act on the server-side entity.
        player = (Player) game.server.getEntity(game.joinLocalPlayer(0.5, 64, 0.5).method_5628());
    }

    /** Frame blocks around the interior cells in the axis's plane, every third one crying obsidian. */
    static Set<BlockPos> frame(Level level, Set<BlockPos> interior, Direction.Axis axis) {
        // Only the four side neighbours in the plane are used, so corners are never placed: a 2x3
        // interior gets 10 frame blocks, not 14.
        Set<BlockPos> frame = new HashSet<>();
        for (BlockPos pos : interior) {
            for (Direction dir : CustomPortalHelper.planeDirections(axis)) {
                BlockPos next = pos.relative(dir);
                // A neighbour outside the interior is frame. The set's add result ensures each
                // frame block is placed once, even when two interior cells share it.
                if (!interior.contains(next) && frame.add(next)) {
                    // The size is read after the add, so the 3rd, 6th, 9th and later blocks are
                    // crying obsidian, and each frame mixes both blocks.
                    level.setBlock(next, (frame.size() % 3 == 0 ? Blocks.CRYING_OBSIDIAN : Blocks.OBSIDIAN).defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        return frame;
    }

    static Set<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        Set<BlockPos> out = new HashSet<>();
        // Both ends are inclusive: box(10, 64, 0, 11, 66, 0) holds 2 x 3 x 1 = 6 cells.
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) out.add(new BlockPos(x, y, z));
        return out;
    }

    static void light(Level level, Set<BlockPos> interior) {
        // Fire goes in whichever cell the set's iterator yields first, so lighting must work from
        // any interior cell.
        level.setBlock(interior.iterator().next(), Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
    }

    static boolean allAre(Level level, Set<BlockPos> cells, Block block) {
        // Holds for an empty set, since allMatch over no cells is true.
        return cells.stream().allMatch(p -> level.getBlockState(p).is(block));
    }

    /** A lit 2x3 wall portal in the X plane with its lower corner at (x, 64, z). */
    static Set<BlockPos> litPortal(Level level, int x, int z) {
        // The interior runs from x to x + 1 and from y 64 to 66 at a single z. Its lower corner,
        // (x, 64, z), is the position links are stored under.
        Set<BlockPos> interior = box(x, 64, z, x + 1, 66, z);
        frame(level, interior, Direction.Axis.X);
        light(level, interior);
        return interior;
    }

    Villager villagerAt(ServerLevel level, double x, double z) {
        // Callers pass x and z inside a lit interior with y fixed at 64, the portal's bottom row,
        // so the next tick finds the villager in the portal.
        Villager villager = EntityTypes.VILLAGER.create(level);
        villager.method_5808(x, 64, z, 0, 0);
        level.method_8649(villager);
        return villager;
    }

    // ── Job 1 ──

    @Test
    void startRegistersTheFlatPortalAndLogsThePlatform() {
        // assertSame checks that the registry holds the very instance ModBlocks holds, under the
        // mod's namespace and the path flat_nether_portal.
        assertSame(ModBlocks.FLAT_NETHER_PORTAL, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("better_nether_portals", "flat_nether_portal")));
        // The expected text joins the subclass's platform with "(production)". The whole log is
        // the failure message.
        assertTrue(startLog.contains("Better Nether Portals loaded on " + platform() + " (production)"), startLog);
    }

    // ── Job 2 ──

    @Test
    void fireInAClosedFrameOfAnyShapeLightsIt() {
        // An L-shaped wall: a 4x2 base at y 64 to 65, with a 2x3 column above it at x 10 to 11.
        // That makes 14 cells, which is not a rectangle.
        Set<BlockPos> wall = box(10, 64, 0, 13, 65, 0);
        wall.addAll(box(10, 66, 0, 11, 68, 0));
        frame(game.server, wall, Direction.Axis.X);
        light(game.server, wall);
        assertTrue(allAre(game.server, wall, Blocks.NETHER_PORTAL));
        BlockState state = game.server.getBlockState(new BlockPos(11, 67, 0));
        // A cell in the upper column carries axis X, the frame's plane, and starts undyed.
        assertEquals(Direction.Axis.X, state.getValue(NetherPortalBlock.AXIS));
        assertEquals(PortalColor.NONE, PortalColors.get(state));

        // A 3x2 floor at y 70 plus one cell sticking out at (23, 70, 20): not a rectangle either,
        // and lying in the Y plane.
        Set<BlockPos> floor = box(20, 70, 20, 22, 70, 21);
        floor.add(new BlockPos(23, 70, 20));
        frame(game.server, floor, Direction.Axis.Y);
        light(game.server, floor);
        assertTrue(allAre(game.server, floor, ModBlocks.FLAT_NETHER_PORTAL), "a floor frame gets the flat portal");
    }

    @Test
    void openFramesOversizedFramesAndTheEndLightNothing() {
        Set<BlockPos> open = box(10, 64, 0, 11, 66, 0);
        Set<BlockPos> frame = frame(game.server, open, Direction.Axis.X);
        // (12, 65, 0) is the right-hand frame block beside the middle row. The next assert proves
        // it was part of the frame, so removing it really opens the frame.
        game.server.setBlock(new BlockPos(12, 65, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(frame.contains(new BlockPos(12, 65, 0)));
        light(game.server, open);
        assertFalse(open.stream().anyMatch(p -> game.server.getBlockState(p).is(Blocks.NETHER_PORTAL)));

        // A 21x21 interior has 441 cells and lights. The next frame, 21 wide and 22 tall, has 462
        // cells and does not, so the size limit lies between the two.
        Set<BlockPos> largest = box(30, 64, 0, 50, 84, 0);
        frame(game.server, largest, Direction.Axis.X);
        light(game.server, largest);
        assertTrue(allAre(game.server, largest, Blocks.NETHER_PORTAL), "441 cells light");
        Set<BlockPos> tooLarge = box(60, 64, 0, 80, 85, 0);
        frame(game.server, tooLarge, Direction.Axis.X);
        light(game.server, tooLarge);
        assertFalse(tooLarge.stream().anyMatch(p -> game.server.getBlockState(p).is(Blocks.NETHER_PORTAL)), "462 cells do not");

        // The same 2x3 frame as above, built in the End level, stays unlit.
        Set<BlockPos> inTheEnd = box(10, 64, 0, 11, 66, 0);
        frame(game.end, inTheEnd, Direction.Axis.X);
        light(game.end, inTheEnd);
        assertFalse(inTheEnd.stream().anyMatch(p -> game.end.getBlockState(p).is(Blocks.NETHER_PORTAL)));
    }

    // ── Job 3 ──

    @Test
    void thePortalStaysWhileItsFrameIsClosedAndGoesWhenBroken() {
        Set<BlockPos> portal = litPortal(game.server, 10, 0);
        // (10, 64, 1) touches a portal cell but lies off the frame's plane, so it triggers
        // neighbour updates without opening the frame.
        game.server.setBlock(new BlockPos(10, 64, 1), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(allAre(game.server, portal, Blocks.NETHER_PORTAL), "a neighbour change with the frame closed keeps it");
        // (12, 65, 0) is the right-hand frame block. Removing it must turn all six cells to air,
        // not just the cell next to it.
        game.server.setBlock(new BlockPos(12, 65, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(allAre(game.server, portal, Blocks.AIR), "a broken frame clears the whole portal");
    }

    // ── Jobs 4 and 5 ──

    private Optional<BlockPos> linkOf(ServerLevel from, BlockPos root, ServerLevel to) {
        // Looks up the link stored for a portal root, from one dimension toward another; empty
        // when none is stored.
        return PortalLinkData.get(game.minecraftServer).getLinkedPos(from.dimension(), root, to.dimension());
    }

    @Test
    void entitiesTravelThroughOneToOneLinksThatSurviveASave() {
        litPortal(game.server, 80, 0);
        // The villager stands in the portal at x 81, and the single tick that follows is enough
        // for a mob to be sent.
        Villager first = villagerAt(game.server, 81.0, 0.5);
        game.tick();
        assertSame(game.nether, first.level(), "went to the Nether");
        // 81 / 8 = 10.125, the Nether's one-to-eight scale, allowed to be off by up to 2.5 blocks.
        assertEquals(81.0 / 8, first.getX(), 2.5, "at the scaled position");
        BlockPos entrance = new BlockPos(80, 64, 0);
        BlockPos exit = linkOf(game.server, entrance, game.nether).orElseThrow();
        // The exit must be a real nether portal, and the link must be stored in both directions.
        assertTrue(CustomPortalHelper.isNetherPortal(game.nether, exit), "the entrance was copied there");
        assertEquals(Optional.of(entrance), linkOf(game.nether, exit, game.server));

        Villager second = villagerAt(game.server, 81.0, 0.5);
        game.tick();
        // A second traveller through the same entrance lands on the first one's block, showing
        // that the stored exit is reused.
        assertEquals(first.blockPosition(), second.blockPosition(), "the stored link is reused");

        // An unlinked Nether portal near the scaled position is linked instead of copying.
        Set<BlockPos> near = litPortal(game.nether, 50, 0);
        // The entrance at x 400 scales to 400 / 8 = 50 in the Nether, exactly where the unlinked
        // portal stands. The link points at that portal's lower corner, (50, 64, 0).
        litPortal(game.server, 400, 0);
        Villager third = villagerAt(game.server, 401.0, 0.5);
        game.tick();
        assertEquals(Optional.of(new BlockPos(50, 64, 0)), linkOf(game.server, new BlockPos(400, 64, 0), game.nether));
        assertTrue(near.contains(third.blockPosition()));

        // Only data storage is saved. A new Game built on the same folder must read back the same
        // overworld-to-Nether link.
        game.server.getDataStorage().save();
        Game reloaded = new Game(game.worldFolder);
        assertEquals(Optional.of(exit), PortalLinkData.get(reloaded.minecraftServer).getLinkedPos(Level.OVERWORLD, entrance, Level.NETHER));
    }

    @Test
    void theFloorPortalKeepsPlayersAsLongAsTheUprightOneAndSendsMobsAtOnce() {
        // The local player is the upright portal's reference case, while the other three use the
        // floor portal built next.
        litPortal(game.server, 80, 0);
        player.method_5808(81.0, 64, 0.5, 0, 0);
        // A 3x3 floor interior at y 64, the height at which the other players and the villager are
        // placed.
        Set<BlockPos> floor = box(20, 64, 20, 22, 64, 22);
        frame(game.server, floor, Direction.Axis.Y);
        light(game.server, floor);
        Player survival = game.joinOtherClient("Survival", 20.5, 64, 20.5).serverPlayer();
        Player creative = game.joinOtherClient("Creative", 21.5, 64, 21.5).serverPlayer();
        // instabuild makes this player the creative case.
        creative.getAbilities().instabuild = true;
        Villager villager = villagerAt(game.server, 22.5, 22.5);
        Map<Entity, Integer> sentAt = new HashMap<>();
        for (int tick = 1; tick <= 100; tick++) {
            game.tick();
            // The first tick an entity is seen outside the overworld is recorded. putIfAbsent
            // keeps that tick even if the entity comes back later.
            for (Entity e : List.of(player, survival, creative, villager)) if (e.level() != game.server) sentAt.putIfAbsent(e, tick);
        }
        // Ticks count from 1, so a value of 1 means the very first tick sent the entity.
        assertEquals(81, sentAt.get(player), "the upright portal's wait");
        assertEquals(81, sentAt.get(survival), "the same on the floor");
        assertEquals(2, sentAt.get(creative), "a creative player waits one tick");
        assertEquals(1, sentAt.get(villager), "a mob goes at once");
    }

    @Test
    void aDyeRecoloursThePortalAndItsPartnerOnce() {
        Set<BlockPos> portal = litPortal(game.server, 80, 0);
        // Sending a villager first gives the portal a linked partner in the Nether for the dye to
        // reach.
        villagerAt(game.server, 81.0, 0.5);
        game.tick();
        BlockPos exit = linkOf(game.server, new BlockPos(80, 64, 0), game.nether).orElseThrow();

        // Two dyes, so that one use shows up as a count of 1.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RED_DYE, 2));
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(80, 65, 0)));
        assertTrue(portal.stream().allMatch(p -> PortalColors.get(game.server.getBlockState(p)) == PortalColor.RED));
        assertEquals(PortalColor.RED, PortalColors.get(game.nether.getBlockState(exit)), "the linked partner follows");
        assertEquals(1, player.getMainHandItem().getCount());

        // Dyeing with the colour already shown returns FAIL, and the count stays at 1.
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(81, 64, 0)));
        assertEquals(1, player.getMainHandItem().getCount(), "the same colour uses no dye");

        player.getAbilities().instabuild = true;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BLUE_DYE));
        // In creative, a frame block beside the interior also counts. The blue must reach (81, 66,
        // 0), the top-right cell, and no dye is used.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(82, 65, 0)), "a frame block touching the portal");
        assertEquals(PortalColor.BLUE, PortalColors.get(game.server.getBlockState(new BlockPos(81, 66, 0))));
        assertEquals(1, player.getMainHandItem().getCount(), "not used in creative");
        // (90, 64, 0) is 8 blocks past the frame, so the click passes.
        assertEquals(InteractionResult.PASS, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(90, 64, 0)), "nothing near");
    }

    // ── Job 6 ──

    @Test
    void dyedPortalsTintTheirParticlesAndTheLoadingScreen() {
        // Kept to check at the end that travel left the client's player object unchanged.
        LocalPlayer local = Minecraft.getInstance().player;
        BlockState red = PortalColors.withColor(Blocks.NETHER_PORTAL.defaultBlockState(), PortalColor.RED);
        // The client gets a red 2x3 patch and one plain cell at (5, 64, 5), with flags that skip
        // neighbour shape updates, so both colours stay without any frame.
        for (BlockPos pos : box(0, 64, 0, 1, 66, 0)) game.client.setBlock(pos, red, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        game.client.setBlock(new BlockPos(5, 64, 5), Blocks.NETHER_PORTAL.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        // The player joined at (0.5, 64, 0.5), inside this portal's interior. The first click uses
        // whatever the player holds at join; then a red dye recolours the portal in creative.
        Set<BlockPos> portal = litPortal(game.server, 0, 0);
        player.useItemOn(InteractionHand.MAIN_HAND, portal.iterator().next());
        player.getAbilities().instabuild = true;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RED_DYE));
        player.useItemOn(InteractionHand.MAIN_HAND, portal.iterator().next());

        // The player is in creative by now, so, as in the floor job, it is sent on the second
        // tick; meanwhile the client animates both portals.
        game.tick();
        game.tick();
        // assertInstanceOf fails the test for any particle of another type and returns the cast
        // otherwise.
        List<SingleQuadParticle> quads = game.client.shownParticles.stream().map(p -> assertInstanceOf(SingleQuadParticle.class, p)).toList();
        // Comparing green over red, rather than raw channels, makes the check independent of any
        // uniform scale on the particle colour. The undyed ratio uses red 0xE5 and green 0x4C from
        // VANILLA_PORTAL_RGB.
        double redRatio = (0x2E / 255.0) / (0xB0 / 255.0);
        double noneRatio = (0x4C / 255.0) / (0xE5 / 255.0);
        assertTrue(quads.stream().anyMatch(q -> Math.abs(q.green() / q.red() - redRatio) < 1e-3), "red portal particles");
        assertTrue(quads.stream().anyMatch(q -> Math.abs(q.green() / q.red() - noneRatio) < 1e-3), "the undyed portal keeps the purple");

        assertSame(game.nether, player.level(), "the player went through");
        // After travel, the client shows the level loading screen. Extracting its render state
        // once makes it choose a background, which must be the red portal texture, matching the
        // colour of the portal used.
        LevelLoadingScreen screen = assertInstanceOf(LevelLoadingScreen.class, Minecraft.getInstance().screen);
        screen.extractRenderState(new net.minecraft.client.gui.GuiGraphicsExtractor(), 0, 0, 0);
        assertEquals(Identifier.fromNamespaceAndPath("better_nether_portals", "block/nether_portal_red"), screen.drawnBackground.contents());
        assertSame(local, Minecraft.getInstance().player);
    }
}
