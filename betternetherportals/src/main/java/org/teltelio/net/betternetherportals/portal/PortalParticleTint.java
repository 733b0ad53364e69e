/*
 * Holds an optional RGB tint per thread: push stores it with the top byte masked off, current
 * returns null when none is set, and clear removes it.
 */
package org.teltelio.net.betternetherportals.portal;

public final class PortalParticleTint {
	private static final ThreadLocal<Integer> CURRENT = new ThreadLocal<>();

	private PortalParticleTint() {
	}

	public static void push(int rgb) {
		CURRENT.set(rgb & 0xFFFFFF);
	}

	public static void clear() {
		CURRENT.remove();
	}

	public static Integer current() {
		return CURRENT.get();
	}
}
