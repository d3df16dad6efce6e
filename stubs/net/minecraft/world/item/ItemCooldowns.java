// Stand-in for Minecraft 1.20.1's ItemCooldowns (host, not the real code): per-item cooldowns of a player, counted in its ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return remaining(item) > 0;
    }

    /** addCooldown: the item is blocked for the next {@code ticks} ticks (replaces an earlier one). */
    public void m_41524_(Item item, int ticks) {
        // Unlike the game, this stub sends no notice when a cooldown starts or ends. In the game
        // the server's cooldowns tell the client.
        cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks));
    }

    // ---- Host-only members ----

    /** One tick passes; expired cooldowns are dropped. Called from Player.m_8119_. */
    public void tick() {
        tickCount++;
        for (Iterator<Cooldown> it = cooldowns.values().iterator(); it.hasNext(); ) {
            if (it.next().end <= tickCount) it.remove();
        }
    }

    /** Ticks left on the item's cooldown (0 if none). */
    public int remaining(Item item) {
        Cooldown c = cooldowns.get(item);
        return c == null ? 0 : Math.max(0, c.end - tickCount);
    }

    /** Fraction of the cooldown still left, 0..1 (for the hotbar overlay). */
    public float getCooldownPercent(Item item, float partialTick) {
        Cooldown c = cooldowns.get(item);
        if (c == null || c.end <= c.start) return 0.0F;
        float left = c.end - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / (c.end - c.start)));
    }

    public void removeCooldown(Item item) {
        cooldowns.remove(item);
    }

    /** Makes these cooldowns match {@code other}'s remaining ticks (a client copy syncing from the server). */
    public void copyFrom(ItemCooldowns other) {
        cooldowns.clear();
        other.cooldowns.forEach((item, c) -> {
            int left = c.end - other.tickCount;
            if (left > 0) cooldowns.put(item, new Cooldown(tickCount - (other.tickCount - c.start), tickCount + left));
        });
    }

    private record Cooldown(int start, int end) {}
}
