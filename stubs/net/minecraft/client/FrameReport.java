// Stand-in for Minecraft 1.20.1's client frame (host, not the real code): FrameReport, what one frame hid and drew, for the `render` command and tests.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Filled while a frame is drawn; {@link #current()} is the frame being drawn (null between frames). */
public final class FrameReport {
    private static FrameReport current;

    public final int frame;
    /** Entity id -> the event that hid it (RenderPlayerEvent.Pre / RenderLivingEvent.Pre). */
    public final Map<Integer, String> hidden = new LinkedHashMap<>();
    /** Entity id -> simple class name of the renderer that drew it. */
    public final Map<Integer, String> drawn = new LinkedHashMap<>();
    /** Entity id -> vertices its renderer put into the frame's buffers. */
    public final Map<Integer, Long> entityVertices = new LinkedHashMap<>();
    /** Entity id -> the texture its living renderer drew it with (getTextureLocation). */
    public final Map<Integer, String> textures = new LinkedHashMap<>();
    /** Entity ids whose type has no renderer. */
    public final List<Integer> noRenderer = new ArrayList<>();
    /** Entity ids whose name tag was drawn / denied by RenderNameTagEvent. */
    public final List<Integer> tagsShown = new ArrayList<>();
    public final List<Integer> tagsHidden = new ArrayList<>();
    /** Hands (MAIN_HAND / OFF_HAND) drawn / hidden by RenderHandEvent. */
    public final List<String> handsDrawn = new ArrayList<>();
    public final List<String> handsHidden = new ArrayList<>();
    /** RenderLevelStageEvent stages posted, in order. */
    public final List<String> stages = new ArrayList<>();
    /** Item draws (ItemRenderer.renderStatic) with the item id and display context. */
    public final List<String> items = new ArrayList<>();
    /** Renderers / stages that left the pose stack unbalanced. */
    public final List<String> poseLeaks = new ArrayList<>();
    public int cameraEntityId = -1;
    public long lineBoxes;
    /** Colour (r, g, b) of each line box drawn this frame. */
    public final List<float[]> lineBoxColours = new ArrayList<>();
    public long shapeBoxes;
    public long vertices;
    /** Set when the frame stopped on an exception. */
    public String error;

    public FrameReport(int frame) { this.frame = frame; }

    public static FrameReport current() { return current; }

    static void setCurrent(FrameReport report) { current = report; }

    public void hide(int id, String by) { hidden.putIfAbsent(id, by); }

    public boolean isHidden(int id) { return hidden.containsKey(id); }

    public boolean isDrawn(int id) { return drawn.containsKey(id); }

    /** True when a hand was drawn this frame. */
    public boolean handDrawn() { return !handsDrawn.isEmpty(); }

    /** True when RenderHandEvent hid a hand this frame. */
    public boolean handHidden() { return !handsHidden.isEmpty(); }

    /** One line: hidden / drawn entities, name tags, hands, boxes, vertices and items. */
    public String toLine() {
        StringBuilder sb = new StringBuilder("frame ").append(frame).append(':');
        sb.append(" camera ").append(cameraEntityId);
        sb.append(" | hidden ").append(hidden.keySet());
        List<String> d = new ArrayList<>();
        drawn.forEach((id, r) -> d.add(id + ":" + r));
        sb.append(" | drawn ").append(d);
        if (!noRenderer.isEmpty()) sb.append(" | no renderer ").append(noRenderer);
        sb.append(" | tags shown ").append(tagsShown).append(" hidden ").append(tagsHidden);
        sb.append(" | hand ");
        if (handsDrawn.isEmpty() && handsHidden.isEmpty()) sb.append("none");
        else sb.append(handsHidden.isEmpty() ? "drawn" : handsDrawn.isEmpty() ? "hidden" : "drawn " + handsDrawn + " hidden " + handsHidden);
        sb.append(" | line boxes ").append(lineBoxes);
        if (shapeBoxes > 0) sb.append(" shape boxes ").append(shapeBoxes);
        sb.append(" | vertices ").append(vertices);
        sb.append(" | items ").append(items);
        if (!poseLeaks.isEmpty()) sb.append(" | pose leaks ").append(poseLeaks);
        if (error != null) sb.append(" | error ").append(error);
        return sb.toString();
    }

    @Override
    public String toString() { return toLine(); }
}
