/*
 * Stand-in for each loader's own jar in a module built for several loaders: service files under
 * <loader>/META-INF/services (forge, neoforge, fabric) are found before the shared ones, so
 * ServiceLoader picks the running loader's implementation.
 */
package standin.loader;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

final class PlatformResources extends ClassLoader {
    private final String folder;

    PlatformResources(Platform platform, ClassLoader parent) {
        super(parent);
        this.folder = platform.name().toLowerCase() + "/";
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        if (!name.startsWith("META-INF/services/")) return super.getResources(name);
        List<URL> urls = new ArrayList<>(Collections.list(getParent().getResources(folder + name)));
        urls.addAll(Collections.list(getParent().getResources(name)));
        return Collections.enumeration(urls);
    }

    /** Makes the loader's resources the ones service lookups on this thread see. */
    static void install() {
        Thread thread = Thread.currentThread();
        if (!(thread.getContextClassLoader() instanceof PlatformResources)) {
            thread.setContextClassLoader(new PlatformResources(Platform.current(), ClassLoader.getSystemClassLoader()));
        }
    }
}
