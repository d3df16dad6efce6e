// Stand-in for Minecraft 1.20.1's NeutralMob (host, not the real code): a mob that gets angry when provoked.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

/**
 * Declares only two of the real interface's methods.
 */
public interface NeutralMob {
    /** getRemainingPersistentAngerTime */
    int m_6784_();
    /** getPersistentAngerTarget (nullable) */
    @Nullable UUID m_6120_();
}
