// Stand-in for Forge 47's ModLoadingContext (host, not the real code): the mod being loaded; records its registered configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return activeModId; }

    /** Host-internal: the loader sets the mod id while it constructs the mod. */
    public void setActiveModId(String modId) { activeModId = modId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        add(new ModConfig(type, spec, activeModId));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        add(new ModConfig(type, spec, activeModId, fileName));
    }

    private void add(ModConfig config) {
        if (config.getSpec() == null) throw new NullPointerException("config spec is null");
        for (ModConfig c : configs) {
            if (c.getFileName().equals(config.getFileName())) {
                throw new IllegalStateException("Config file " + config.getFileName() + " registered twice");
            }
        }
        configs.add(config);
    }

    /** Host-internal: the configs registered so far. */
    public List<ModConfig> getConfigs() { return List.copyOf(configs); }
}
