/* Stand-in for the loaders' class scanning: finds annotated classes by reading class files, without loading them. */
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class ClassScanner {
    private ClassScanner() {
    }

    /** Names of the classes, in the same classpath root as the metadata file, that carry the annotation. */
    static List<String> annotated(URL metadata, String annotationDescriptor) {
        List<String> out = new ArrayList<>();
        try {
            if (metadata.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) metadata.openConnection()).getJarFile()) {
                    for (var entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class")) check(jar.getInputStream(entry), annotationDescriptor, out);
                    }
                }
            } else {
                Path root = Paths.get(metadata.toURI()).getParent();
                if (root.getFileName().toString().equals("META-INF")) root = root.getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                        check(Files.newInputStream(file), annotationDescriptor, out);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void check(InputStream in, String descriptor, List<String> out) throws IOException {
        try (in) {
            ClassReader reader = new ClassReader(in.readAllBytes());
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    // Only class-level annotations are seen, while the loaders' scan data also
                    // records annotations on fields and methods.
                    if (desc.equals(descriptor)) out.add(reader.getClassName().replace('/', '.'));
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
    }
}
