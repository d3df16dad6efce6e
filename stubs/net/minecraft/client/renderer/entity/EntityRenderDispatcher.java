// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (host, not the real code): picks each entity's renderer (made on first use from EntityRenderers) and runs it.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Picks each entity's renderer and runs it, making the renderer on first use. Players are keyed by
 * skin model name, other types come from the registered provider, and a type with no provider
 * falls back to a plain renderer for minecraft ids.
 */
public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();

    public EntityRenderDispatcher(ItemRenderer itemRenderer) {
        this.context = new EntityRendererProvider.Context(this, new EntityModelSet(), itemRenderer,
                new ItemInHandRenderer(itemRenderer), new ModelManager());
    }

    public EntityRendererProvider.Context context() { return context; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            String model = player.m_108564_();
            return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderers.computeIfAbsent(model,
                    m -> new PlayerRenderer(context, m.equals("slim")));
        }
        EntityType<?> type = entity.getType();
        EntityRenderer<?> r = renderers.get(type);
        if (r == null) {
            EntityRendererProvider<?> provider = EntityRenderers.get(type);
            if (provider != null) {
                r = provider.create(context);
            } else {
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                // Vanilla types with no provider get a plain renderer here, made lazily. The real
                // dispatcher builds every renderer up front on resource reload.
                if (id == null || !id.toString().startsWith("minecraft:")) return null;
                r = entity instanceof LivingEntity ? new PlainLivingRenderer(context, id) : new PlainRenderer(context, id);
            }
            renderers.put(type, r);
        }
        return (EntityRenderer<? super T>) r;
    }

    /** render: runs the entity's renderer; false when it has none. */
    public <T extends Entity> boolean render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                                             MultiBufferSource buffer, int packedLight) {
        // Gives false when no renderer is found, while the real render returns nothing.
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) return false;
        renderer.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        return true;
    }

    private static ResourceLocation textureOf(ResourceLocation id) {
        String s = id.toString();
        int colon = s.indexOf(':');
        return new ResourceLocation(s.substring(0, colon), "textures/entity/" + s.substring(colon + 1) + ".png");
    }

    /** The plain renderer for vanilla non-living entities: nothing but the base (name tag). */
    static final class PlainRenderer extends EntityRenderer<Entity> {
        private final ResourceLocation texture;

        PlainRenderer(EntityRendererProvider.Context context, ResourceLocation id) {
            super(context);
            this.texture = textureOf(id);
        }

        @Override
        public ResourceLocation m_5478_(Entity entity) { return texture; }
    }

    /** The plain renderer for vanilla living entities: a one-box model plus held items. */
    static final class PlainLivingRenderer extends LivingEntityRenderer<LivingEntity, PlainModel> {
        private final ResourceLocation texture;

        PlainLivingRenderer(EntityRendererProvider.Context context, ResourceLocation id) {
            super(context, new PlainModel(context.m_174023_(new ModelLayerLocation(id, "main"))), 0.5F);
            this.texture = textureOf(id);
            this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        }

        @Override
        public ResourceLocation m_5478_(LivingEntity entity) { return texture; }
    }

    static final class PlainModel extends EntityModel<LivingEntity> {
        PlainModel(ModelPart root) { super(root); }
    }
}
