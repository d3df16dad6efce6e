// Stand-in for Minecraft 1.20.1's ModelPart (host, not the real code): a named part (one box here) with children and a visible flag.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

public final class ModelPart {
    /** visible */
    public boolean f_104207_ = true;
    private final String name;
    private final boolean box;
    private final Map<String, ModelPart> children;

    /** A part; {@code box} says whether it has a box of its own (a root that only groups children has none). */
    public ModelPart(String name, boolean box, Map<String, ModelPart> children) {
        this.name = name;
        this.box = box;
        this.children = new LinkedHashMap<>(children);
    }

    public String name() { return name; }

    /** getChild; an unknown name fails as in the host. */
    public ModelPart getChild(String child) {
        ModelPart p = children.get(child);
        if (p == null) throw new NoSuchElementException("Can't find part " + child);
        return p;
    }

    public boolean hasChild(String child) { return children.containsKey(child); }

    /**
     * Returns the boxes drawn, unlike the real render, which returns nothing and also takes light
     * and overlay.
     */
    public int render(PoseStack pose, VertexConsumer consumer) {
        if (!f_104207_) return 0;
        int boxes = 0;
        if (box) {
            Matrix4f m = pose.last();
            for (int face = 0; face < 6; face++) {
                for (int v = 0; v < 4; v++) consumer.vertex(m, face, v, 0).endVertex();
            }
            boxes++;
        }
        for (ModelPart c : children.values()) boxes += c.render(pose, consumer);
        return boxes;
    }
}
