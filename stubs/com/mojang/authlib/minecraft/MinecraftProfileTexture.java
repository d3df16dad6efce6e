// Stand-in for Mojang's MinecraftProfileTexture (host, not the real code): a skin/cape texture URL with its metadata.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    public enum Type {
        SKIN,
        CAPE,
        ELYTRA
    }

    private final String url;
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(String url, Map<String, String> metadata) {
        this.url = url;
        this.metadata = metadata;
    }

    public String getUrl() {
        return url;
    }

    /** The last path segment of the URL. */
    public String getHash() {
        // Unlike authlib's base name, this stub keeps any extension after the slash.
        int slash = url.lastIndexOf('/');
        return slash >= 0 ? url.substring(slash + 1) : url;
    }

    /** A metadata value such as "model" ("slim"), or null. */
    public String getMetadata(String key) {
        return metadata == null ? null : metadata.get(key);
    }

    @Override
    public String toString() {
        return "MinecraftProfileTexture[url=" + url + ", metadata=" + metadata + "]";
    }
}
