// Stand-in for Forge 47's EntityAttributeCreationEvent (host, not the real code): mod bus event where mods give their living types attributes.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public EntityAttributeCreationEvent() {}

    /** Stores the supplier in EntityType's attribute table; a type given twice fails as in Forge. */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (EntityType.hasAttributes(type) && !EntityType.isVanillaDefault(type))
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        EntityType.putAttributes(type, supplier);
    }
}
