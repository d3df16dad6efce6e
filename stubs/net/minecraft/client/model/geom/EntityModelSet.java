// Stand-in for Minecraft 1.20.1's EntityModelSet (host, not the real code): bakes the known model layers into part trees.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityModelSet {
    private static final List<String> HUMANOID = List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    private static final List<String> PLAYER_EXTRA = List.of("jacket", "left_sleeve", "right_sleeve", "left_pants", "right_pants");

    /** bakeLayer: a fresh part tree for the layer; an unknown layer fails as in the host. */
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        String model = layer.getModel().toString();
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        if (model.equals("minecraft:player") || model.equals("minecraft:player_slim")) {
            HUMANOID.forEach(n -> parts.put(n, leaf(n)));
            if (layer.getLayer().equals("main")) PLAYER_EXTRA.forEach(n -> parts.put(n, leaf(n)));
        } else if (model.equals("minecraft:elytra")) {
            parts.put("left_wing", leaf("left_wing"));
            parts.put("right_wing", leaf("right_wing"));
        } else if (model.startsWith("minecraft:")) {
            parts.put("body", leaf("body"));
        } else {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return new ModelPart("root", false, parts);
    }

    private static ModelPart leaf(String name) { return new ModelPart(name, true, Map.of()); }
}
