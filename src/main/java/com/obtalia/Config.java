package com.obtalia;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config, loaded from config/ixvarel-fazbears-fright-common.toml. It holds no values yet;
 * nothing reads from it.
 */
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Built with no entries defined, so the spec is empty.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
