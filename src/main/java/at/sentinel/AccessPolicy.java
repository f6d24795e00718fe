/*
 * Grants access to exactly one fixed player UUID; every other UUID, and null, is refused.
 */
package at.sentinel;

import java.util.UUID;

public final class AccessPolicy {
    public static final UUID PAUL = UUID.fromString("3f1c9a2e-7b4d-4e8a-9c01-5d2e6f7a8b90");

    private AccessPolicy() {
    }

    public static boolean allows(UUID player) {
        return PAUL.equals(player);
    }
}
