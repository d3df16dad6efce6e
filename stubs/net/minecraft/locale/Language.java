// Stand-in for Minecraft 1.20.1's Language (host, not the real code): the client's en_us text, read once from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    /** The loaded language, read on first ask. */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    /** The text for the key, or the key itself when no file holds it. */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        Gson gson = new Gson();
        try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
            for (Resource r : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                table.putAll(gson.fromJson(r.getContentAsString(), new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return table;
    }
}
