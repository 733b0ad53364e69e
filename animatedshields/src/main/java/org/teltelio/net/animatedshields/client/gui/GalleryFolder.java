package org.teltelio.net.animatedshields.client.gui;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.util.Util;
import org.teltelio.net.animatedshields.platform.Platforms;

/** The folder of images the gallery offers: {@code animatedshields} in the config directory. */
public final class GalleryFolder {
	/** The formats the image loaders read. */
	private static final Set<String> IMAGE_EXTENSIONS = Set.of("gif", "png", "jpg", "jpeg", "bmp");

	private GalleryFolder() {
	}

	/** The folder, created when absent. */
	public static Path getOrCreate() {
		Path folder = Platforms.get().getConfigDir().resolve("animatedshields");
		try {
			Files.createDirectories(folder);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return folder;
	}

	/** The images in the folder, by name, case ignored. */
	public static List<Path> listImages() {
		try (Stream<Path> files = Files.list(getOrCreate())) {
			return files.filter(Files::isRegularFile)
					.filter(GalleryFolder::isImage)
					.sorted(Comparator.comparing((Path file) -> file.getFileName().toString().toLowerCase(Locale.ROOT))
							.thenComparing(file -> file.getFileName().toString()))
					.toList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void openInFileManager() {
		Util.getPlatform().openPath(getOrCreate());
	}

	private static boolean isImage(Path file) {
		String name = file.getFileName().toString();
		int dot = name.lastIndexOf('.');
		return dot > 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
	}
}
