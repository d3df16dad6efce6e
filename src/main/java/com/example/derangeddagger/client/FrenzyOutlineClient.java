/*
 * Shares the set of entity ids to outline, which the outline renderer reads each frame.
 */
package com.example.derangeddagger.client;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FrenzyOutlineClient {
    private static final Set<Integer> IDS = Collections.synchronizedSet(new HashSet<>());

    public static void set(Collection<Integer> ids) {
        // Locking the set for both steps means a contains call sees either the old ids or the new
        // ones, never a half-filled set.
        synchronized (IDS) {
            IDS.clear();
            IDS.addAll(ids);
        }
    }

    public static boolean shouldOutline(int entityId) {
        return IDS.contains(entityId);
    }
}
