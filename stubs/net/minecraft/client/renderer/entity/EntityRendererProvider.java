// Stand-in for Minecraft 1.20.1's EntityRendererProvider (host, not the real code): makes an entity renderer from the render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

/**
 * Builds an entity renderer from a context bundling the dispatcher, model set, item renderers and
 * model manager.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with. */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;
        private final ModelManager modelManager;

        /**
         * Unlike the real Context, this takes no block render dispatcher, resource manager or
         * font.
         */
        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet, ItemRenderer itemRenderer,
                       ItemInHandRenderer itemInHandRenderer, ModelManager modelManager) {
            this.dispatcher = dispatcher;
            this.modelSet = modelSet;
            this.itemRenderer = itemRenderer;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelManager = modelManager;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }

        /** getModelSet */
        public EntityModelSet m_174027_() { return modelSet; }

        /** getItemInHandRenderer */
        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }

        /** getModelManager */
        public ModelManager m_266367_() { return modelManager; }
    }
}
