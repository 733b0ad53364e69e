/*
 * Lets an object store and return its shield owner's UUID.
 */
package org.teltelio.net.animatedshields.client;

import java.util.UUID;

public interface ShieldOwnerHolder {
    UUID animatedShields$getShieldOwner();

    void animatedShields$setShieldOwner(UUID owner);
}
