/* Stand-in for the Entity Model Features view of an entity. */
package traben.entity_model_features.utils;

import java.util.UUID;

public interface EMFEntity {
    UUID etf$getUuid();
}
