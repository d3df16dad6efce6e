// Stand-in for Minecraft 1.20.1's User (host, not the real code): the signed-in user's name and UUID.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {
    private final String name;
    private final UUID uuid;

    public User(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    /** An offline user: the UUID derived from the name, as offline servers do. */
    public static User offline(String name) {
        return new User(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    /** getName */
    public String m_92546_() { return name; }

    public UUID getProfileId() { return uuid; }

    @Override
    public String toString() { return name + " (" + uuid + ")"; }
}
