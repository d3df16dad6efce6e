// Stand-in for Minecraft 1.20.1's DamageType (host, not the real code): a kind of damage, named by its message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) { this(msgId, 0.1f); }
}
