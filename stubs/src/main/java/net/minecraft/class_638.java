/* Stand-in for the game's client level (1.20.1 intermediary name): it shows particles through the particle manager. */
package net.minecraft;

import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

import standin.game.Game;

/**
 * Unlike the game, every particle call is kept, even ones with no particle or dead ones, and
 * particles tick in the level's own tick.
 */
public class class_638 extends Level {
    public record Shown(class_2394 effect, double x, double y, double z, class_703 particle) {
    }

    public final List<Shown> particles = new ArrayList<>();

    public class_638(Game game) {
        super(game, true, OVERWORLD);
    }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Shown(effect, x, y, z, class_702.create(effect, this, x, y, z, vx, vy, vz)));
    }

    @Override
    public void tick() {
        super.tick();
        for (Shown shown : particles) if (shown.particle() != null) shown.particle().method_3070();
    }
}
