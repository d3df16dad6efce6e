// Stand-in for Minecraft 1.20.1's EntityAnchorArgument (host, not the real code): which point of an entity (feet or eyes) to look from.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET("feet"),
        EYES("eyes");

        private final String name;

        Anchor(String name) {
            this.name = name;
        }

        /** The anchor point of the entity: its position, or its eye position. */
        public Vec3 apply(Entity entity) {
            return this == EYES ? entity.m_146892_() : entity.m_20182_();
        }

        public String getName() {
            return name;
        }
    }
}
