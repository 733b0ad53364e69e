/* Stand-in for Forge's list of loaded mods. */
package net.minecraftforge.fml;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return standin.loader.ModMetadata.all().stream().anyMatch(mod -> mod.id().equals(modId));
    }
}
