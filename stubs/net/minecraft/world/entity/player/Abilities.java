// Stand-in for Minecraft 1.20.1's Abilities (host, not the real code): a player's game-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** instabuild (creative mode) */
    public boolean f_35937_;
    public boolean mayBuild = true;
    public float flyingSpeed = 0.05f;
    public float walkingSpeed = 0.1f;

    public void copyFrom(Abilities o) {
        invulnerable = o.invulnerable; flying = o.flying; mayfly = o.mayfly; f_35937_ = o.f_35937_;
        mayBuild = o.mayBuild; flyingSpeed = o.flyingSpeed; walkingSpeed = o.walkingSpeed;
    }
}
