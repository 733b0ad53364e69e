package org.teltelio.net.betternetherportals.platform.services;

public interface IPlatformHelper {

    /** @return the human readable name of the loader, e.g. {@code "NeoForge"}. */
    String getPlatformName();

    boolean isModLoaded(String modId);

    /**
     * @return {@code true} when running inside the development environment
     *         (as opposed to a production/packaged installation).
     */
    boolean isDevelopmentEnvironment();

    /**
     * Used only as the label in the startup log.
     */
    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
