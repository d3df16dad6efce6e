// Stand-in for Minecraft 1.20.1's Attribute (host, not the real code): a named number with default value and range.
package net.minecraft.world.entity.ai.attributes;

/**
 * The real Attribute is abstract, and ranges belong to RangedAttribute.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
    @Override public String toString() { return descriptionId; }
}
