// Stand-in for Minecraft 1.20.1's CollisionContext (host, not the real code): who is asking for a block shape (an entity or nobody).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    /** The entity asking, or null (host-internal). */
    Entity entity();

    /** empty */
    static CollisionContext m_82749_() { return () -> null; }

    /** of(Entity) */
    static CollisionContext m_82750_(Entity entity) { return () -> entity; }
}
