/*
 * Keeps a concurrent set of entity ids marked as shrouded. ShroudSyncPacket.handle adds and
 * removes the ids, and isShrouded reports whether an id is in the set.
 */
package com.example.nightshroud.network;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ClientShroud {
    private static final Set<Integer> SHROUDED =
            ConcurrentHashMap.newKeySet();

    public static void add(int id) { SHROUDED.add(id); }
    public static void remove(int id) { SHROUDED.remove(id); }
    public static boolean isShrouded(int id) { return SHROUDED.contains(id); }

    public static void clear() { SHROUDED.clear(); }
}
