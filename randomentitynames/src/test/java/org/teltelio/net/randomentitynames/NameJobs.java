/*
 * Runs the naming checks shared by the loader subclasses, which supply only the expected start
 * line and whether a managed tag shows when there is no local player. Each test gets a fresh Game
 * with a floor at 63 on both levels and a local player at (0.5, 64, 0.5). zombie() spawns through
 * the Game and hands back the server copy, where names are assigned. tagsOf looks up that mob's
 * client copy by id, renders it into a Frame and returns the labels that were drawn.
 */
package org.teltelio.net.randomentitynames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1690;
import net.minecraft.class_4587;
import net.minecraft.class_898;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.game.Frame;
import standin.game.Game;
import standin.Logs;
import standin.loader.Loader;

/** The jobs, run once under each loader by its subclass. */
abstract class NameJobs {
    /**
     * Captured once for the class, so every test reads the same start output.
     */
    private static String startLog;
    private Game game;

    abstract String loaderLine();

    /** Whether a managed mob's tag shows when there is no local player. */
    abstract boolean managedTagShowsWithoutPlayer();

    @BeforeAll
    static void start() {
        startLog = Logs.captured(Loader::start);
    }

    @BeforeEach
    void world() {
        game = new Game();
        game.server.setFloor(63);
        game.client.setFloor(63);
        game.joinLocalPlayer(0.5, 64, 0.5);
    }

    private class_1642 zombie(double x) {
        return (class_1642) game.server.getEntity(game.spawn(class_1299.field_6051::method_5883, x, 64, 0.5).method_5628());
    }

    /**
     * Takes a server entity but renders its client copy, since tags are drawn only on the client.
     */
    private List<String> tagsOf(Entity serverEntity) {
        Frame frame = new Frame();
        class_898.render((Entity) game.client.getEntity(serverEntity.method_5628()), 0.0F, new class_4587(), frame);
        return frame.labels;
    }

    @Test
    void startLogsTheLoaderLineAndTheUniqueNames() {
        assertTrue(startLog.contains(loaderLine()), startLog);
        // The count of 97 is taken after blank lines, # lines and repeats were dropped.
        assertTrue(startLog.contains("Random Entity Names loaded with 97 unique names"), startLog);
    }

    @Test
    void mobsJoiningTheServerGetAPoolNameOthersAreLeftAlone() {
        class_1642 zombie = zombie(3.5);
        // The expected name comes from the mob's UUID, so it is the same on every run for that
        // mob.
        assertEquals(NamePool.getNameFor(zombie.getUUID()), zombie.getCustomName().getString());
        assertTrue(zombie.isCustomNameVisible());
        assertFalse(((Entity) game.client.getEntity(zombie.method_5628())).hasCustomName(), "the client copy is left alone");

        // This mob is named before it is added to the level, so joining keeps the existing name.
        class_1642 named = class_1299.field_6051.method_5883(game.server);
        named.setCustomName(Component.literal("Bob"));
        game.server.method_8649(named);
        assertEquals("Bob", named.getCustomName().getString());

        class_1690 boat = class_1299.field_6121.method_5883(game.server);
        game.server.method_8649(boat);
        assertFalse(boat.hasCustomName(), "not a mob");
    }

    @Test
    void managedTagsShowWithinFifteenBlocksOnly() {
        // The player stands at x 0.5, so these mobs sit 15, 15.5 and 20 blocks away. The
        // hand-named one at 20 still shows its tag.
        class_1642 atFifteen = zombie(15.5);
        class_1642 beyond = zombie(-15.0);
        class_1642 unmanaged = zombie(20.5);
        unmanaged.setCustomName(Component.literal("Bob"));
        // One tick passes before rendering so that the client copies catch up with the server.
        game.tick();

        assertEquals(List.of(atFifteen.getCustomName().getString()), tagsOf(atFifteen));
        assertEquals(List.of(), tagsOf(beyond));
        assertEquals(List.of("Bob"), tagsOf(unmanaged), "unmanaged names keep the default");

        // Clearing the local player leaves the result to the loader: NeoForge expects the tag and
        // Fabric does not.
        Minecraft.getInstance().setPlayer(null);
        assertEquals(managedTagShowsWithoutPlayer(), !tagsOf(atFifteen).isEmpty());
    }
}
