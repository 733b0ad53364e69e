/*
 * Persists two-way links between portal roots in different dimensions as saved data on the
 * Overworld. Each end is encoded as the string "dimension|x,y,z", and the map holds both
 * directions, so linking A to B also stores B to A. link() first removes any earlier partner of
 * either end, which keeps every entry paired. It then marks the data dirty so it gets saved.
 * Lookups parse the stored string back and yield nothing for entries that fail to parse.
 */
package org.teltelio.net.betternetherportals.portal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class PortalLinkData extends SavedData {
	/**
	 * Saved as a plain string-to-string map; a save with no "links" field loads as an empty map.
	 */
	public static final Codec<PortalLinkData> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(Codec.unboundedMap(Codec.STRING, Codec.STRING)
					.optionalFieldOf("links", Map.of())
					.forGetter(data -> data.links))
			.apply(instance, PortalLinkData::new));

	public static final SavedDataType<PortalLinkData> TYPE = new SavedDataType<>(
			Identifier.fromNamespaceAndPath("better_nether_portals", "portal_links"),
			PortalLinkData::new,
			CODEC,
			DataFixTypes.LEVEL
	);

	private final Map<String, String> links = new HashMap<>();

	public PortalLinkData() {
	}

	private PortalLinkData(Map<String, String> links) {
		this.links.putAll(links);
	}

	public static PortalLinkData get(MinecraftServer server) {
		// Always read from the Overworld's storage, so portals in every dimension share one
		// instance.
		return server.overworld().getDataStorage().computeIfAbsent(TYPE);
	}

	/**
	 * Empty when there is no link or when the linked end lies in a dimension other than toDim.
	 */
	public Optional<BlockPos> getLinkedPos(ResourceKey<Level> fromDim, BlockPos fromRoot, ResourceKey<Level> toDim) {
		String target = links.get(key(fromDim, fromRoot));
		if (target == null) return Optional.empty();

		Parsed parsed = parse(target);
		return parsed != null && parsed.dimension().equals(toDim) ? Optional.of(parsed.pos()) : Optional.empty();
	}

	public Optional<PortalRef> getLinkedRef(ResourceKey<Level> dim, BlockPos root) {
		String target = links.get(key(dim, root));
		if (target == null) return Optional.empty();

		Parsed parsed = parse(target);
		return parsed == null ? Optional.empty() : Optional.of(new PortalRef(parsed.dimension(), parsed.pos()));
	}

	/**
	 * Example: with A↔C stored, link(A, B) removes both A→C and C→A, clears any old partner of B,
	 * then stores A↔B, leaving C unlinked.
	 */
	public void link(ResourceKey<Level> aDim, BlockPos aRoot, ResourceKey<Level> bDim, BlockPos bRoot) {
		String a = key(aDim, aRoot);
		String b = key(bDim, bRoot);
		unlinkKey(a);
		unlinkKey(b);
		links.put(a, b);
		links.put(b, a);
		setDirty();
	}

	private void unlinkKey(String key) {
		String other = links.remove(key);
		if (other != null) links.remove(other);
	}

	/**
	 * e.g. the Overworld at (10, 64, -3) gives "minecraft:overworld|10,64,-3".
	 */
	public static String key(ResourceKey<Level> dimension, BlockPos pos) {
		return dimension.identifier() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
	}

	/**
	 * Returns null for text with no '|', an invalid identifier, anything but exactly three comma
	 * parts, or a non-integer coordinate.
	 */
	private static Parsed parse(String key) {
		int split = key.indexOf('|');
		if (split < 0) return null;

		Identifier dimId = Identifier.tryParse(key.substring(0, split));
		if (dimId == null) return null;

		String[] parts = key.substring(split + 1).split(",");
		if (parts.length != 3) return null;

		try {
			BlockPos pos = new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			return new Parsed(ResourceKey.create(Registries.DIMENSION, dimId), pos);
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/**
	 * Lets callers test whether a found portal is already linked to one particular entrance.
	 */
	public record PortalRef(ResourceKey<Level> dimension, BlockPos pos) {
		public boolean matches(ResourceKey<Level> dim, BlockPos root) {
			return dimension.equals(dim) && pos.equals(root);
		}
	}

	private record Parsed(ResourceKey<Level> dimension, BlockPos pos) {
	}
}
