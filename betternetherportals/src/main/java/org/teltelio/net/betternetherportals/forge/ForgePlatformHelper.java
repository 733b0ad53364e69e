/*
 * Answers the platform questions for Forge: its name, whether a mod id appears in Forge's mod
 * list, and whether the game runs outside production, which is the opposite of FMLLoader's
 * production flag.
 */
package org.teltelio.net.betternetherportals.forge;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

import org.teltelio.net.betternetherportals.platform.services.IPlatformHelper;

public final class ForgePlatformHelper implements IPlatformHelper {
    @Override
    public String getPlatformName() {
        return "Forge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return !FMLLoader.isProduction();
    }
}
