/* Stand-in for Forge's loader state: the stand-in host runs mods as a production game does. */
package net.minecraftforge.fml.loading;

public final class FMLLoader {
    private FMLLoader() {
    }

    public static boolean isProduction() {
        return !Boolean.getBoolean("standin.development");
    }
}
