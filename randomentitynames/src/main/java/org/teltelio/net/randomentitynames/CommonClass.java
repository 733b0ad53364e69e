/*
 * Logs, when init is called, the mod name and how many unique names NamePool holds.
 */
package org.teltelio.net.randomentitynames;

public final class CommonClass
{
    private CommonClass() {}

    public static void init()
    {
        Constants.LOG.info(
            "{} loaded with {} unique names",
            Constants.MOD_NAME,
            NamePool.size()
        );
    }
}
