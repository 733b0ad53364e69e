/*
 * Keeps a per-thread stack of shield owner UUIDs: callers push before nested work and pop after,
 * and get reads the innermost. A null owner pushes a placeholder, so pops stay balanced and get
 * returns null at that level.
 */
package org.teltelio.net.animatedshields.client;

import java.util.ArrayDeque;
import java.util.UUID;

public final class ShieldOwnerContext {
    private static final Object NO_OWNER = new Object();
    private static final ThreadLocal<ArrayDeque<Object>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    private ShieldOwnerContext() {
    }

    public static void push(UUID owner) {
        STACK.get().push(owner == null ? NO_OWNER : owner);
    }

    public static void pop() {
        ArrayDeque<Object> stack = STACK.get();
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }

    public static UUID get() {
        Object top = STACK.get().peek();
        return top instanceof UUID owner ? owner : null;
    }
}
