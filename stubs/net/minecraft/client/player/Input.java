// Stand-in for Minecraft 1.20.1's Input (host, not the real code): the local player's movement keys as impulses and flags.
package net.minecraft.client.player;

public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    /** jumping */
    public boolean f_108572_;
    public boolean shiftKeyDown;
}
