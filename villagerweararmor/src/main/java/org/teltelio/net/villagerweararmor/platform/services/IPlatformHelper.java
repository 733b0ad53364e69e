/*
 * Loader-specific queries for platform name, loaded mods and environment kind.
 */
package org.teltelio.net.villagerweararmor.platform.services;

public interface IPlatformHelper {
    String getPlatformName();

    boolean isModLoaded(String modId);

    boolean isDevelopmentEnvironment();

    /**
     * Derived from isDevelopmentEnvironment, so implementers need not override it.
     */
    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
