// Stand-in for Minecraft 1.20.1's Options (host, not the real code): the client options the mod reads and changes, with their defaults.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Boolean> bobView = new OptionInstance<>("bobView", true);
    private final OptionInstance<Double> fovEffectScale = new OptionInstance<>("fovEffectScale", 1.0);
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>("screenEffectScale", 1.0);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** bobView */
    public OptionInstance<Boolean> m_231830_() { return bobView; }

    /** fovEffectScale */
    public OptionInstance<Double> m_231925_() { return fovEffectScale; }

    /** screenEffectScale */
    public OptionInstance<Double> m_231924_() { return screenEffectScale; }

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }

    /** setCameraType */
    public void m_92157_(CameraType type) { this.cameraType = type; }

    @Override
    public String toString() {
        return bobView + " " + fovEffectScale + " " + screenEffectScale + " camera=" + cameraType;
    }
}
