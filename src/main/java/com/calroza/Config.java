package com.calroza;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config of the skull. It holds no values yet; nothing reads from it.
 */
public class Config {
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	/**
	 * Built from a builder with no entries defined, so the spec defines none.
	 */
	public static final ForgeConfigSpec SPEC = BUILDER.build();
}
