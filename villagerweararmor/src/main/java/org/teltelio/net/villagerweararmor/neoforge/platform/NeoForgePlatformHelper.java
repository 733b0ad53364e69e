/*
 * Gives the shared code NeoForge's answers: its name, whether a mod id is in the loaded mod list,
 * and whether FMLLoader reports a run outside production.
 */
package org.teltelio.net.villagerweararmor.neoforge.platform;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;

import org.teltelio.net.villagerweararmor.platform.services.IPlatformHelper;

public final class NeoForgePlatformHelper implements IPlatformHelper {
    @Override
    public String getPlatformName() {
        return "NeoForge";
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
