// Stand-in for Minecraft 1.20.1's CameraType (host, not the real code): first person or one of the two third-person views.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true, false),
    THIRD_PERSON_BACK(false, false),
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean mirrored;

    CameraType(boolean firstPerson, boolean mirrored) {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    public boolean isFirstPerson() { return firstPerson; }

    public boolean isMirrored() { return mirrored; }

    /** cycle: the next view, as F5 does. */
    public CameraType cycle() { return values()[(ordinal() + 1) % values().length]; }
}
