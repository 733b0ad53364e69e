/* Stand-in for the loaders' mod list: each mod's config screen, opened over the list as its parent. */
package standin.loader;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreens {
    private static final Map<String, Function<Screen, Screen>> FACTORIES = new HashMap<>();

    private ConfigScreens() {
    }

    public static void register(String modId, Function<Screen, Screen> factory) {
        FACTORIES.put(modId, factory);
    }

    /** Presses the mod's Config button in the mod list; false when it has no config screen. */
    public static boolean open(String modId) {
        Function<Screen, Screen> factory = FACTORIES.get(modId);
        if (factory == null) return false;
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(factory.apply(minecraft.screen));
        return true;
    }
}
