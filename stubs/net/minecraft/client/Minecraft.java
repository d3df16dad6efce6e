// Stand-in for Minecraft 1.20.1's Minecraft (host, not the real code): the client: local player, level mirror, options, camera, client ticks and plain frames that count what they draw.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import org.joml.Matrix4f;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Unlike Minecraft, whose client learns of entities from network packets and draws frames on its
 * own loop, this stub copies server entities straight into its client level on each clientTick and
 * draws a frame only when renderFrame is called.
 */
public class Minecraft {
    /** Entities farther than this from the camera are not drawn. */
    public static final double RENDER_DISTANCE = 64.0;
    /** Full-bright packed light (block 15, sky 15). */
    private static final int LIGHT = 0xF000F0;
    private static final Minecraft INSTANCE = new Minecraft();

    /** options */
    public final Options f_91066_ = new Options();
    /** level (null before the player logs in) */
    public ClientLevel f_91073_;
    /** player (null before the player logs in) */
    public LocalPlayer f_91074_;

    private User user = User.offline("Dev");
    private final SkinManager skinManager = new SkinManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer);
    private final LevelRenderer levelRenderer = new LevelRenderer();
    private final Camera camera = new Camera();
    private Entity cameraEntity;

    private MinecraftServer server;
    private ServerPlayer serverPlayer;
    /** Server entity id -> its client copy (the local player is not in here). */
    private final Map<Integer, Entity> copies = new HashMap<>();
    private int ticks;
    private int frames;
    private FrameReport lastFrame;

    private Minecraft() { }

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getInstance (plain name, for the host). */
    public static Minecraft getInstance() { return INSTANCE; }

    /** Host-internal: the player logged in; builds the client level, local player and camera. */
    public void start(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.serverPlayer = player;
        this.user = new User(player.m_36316_().getName(), player.m_20148_());
        this.copies.clear();
        ServerLevel serverLevel = player.m_284548_();
        ClientLevel level = new ClientLevel(serverLevel);
        LocalPlayer local = new LocalPlayer(level, player.m_36316_());
        local.setId(player.m_19879_());
        local.setUUID(player.m_20148_());
        local.syncFrom(player);
        this.f_91073_ = level;
        this.f_91074_ = local;
        level.m_7967_(local);
        this.cameraEntity = local;
        syncLevel();
    }

    /** getUser */
    public User m_91094_() { return user; }

    /** getSkinManager */
    public SkinManager m_91109_() { return skinManager; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public LevelRenderer levelRenderer() { return levelRenderer; }

    public Camera gameCamera() { return camera; }

    /** setCameraEntity */
    public void m_91118_(Entity entity) { this.cameraEntity = entity; }

    /** getCameraEntity */
    public Entity m_91288_() { return cameraEntity; }

    public MinecraftServer server() { return server; }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public int clientTicks() { return ticks; }

    // ---------------------------------------------------------------- client tick

    /** Host-internal: one client tick: ClientTickEvent START, sync the mirror, tick client entities, END. */
    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null && f_91074_ != null) {
            syncLevel();
            f_91073_.tickEntities();
        }
        ticks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void syncLevel() {
        ClientLevel level = f_91073_;
        Set<Integer> present = new HashSet<>();
        for (Entity e : level.source().allEntities()) {
            if (e.m_213877_()) continue;
            int id = e.m_19879_();
            if (e == serverPlayer) {
                f_91074_.syncFrom(e);
                continue;
            }
            present.add(id);
            Entity copy = copies.get(id);
            if (copy == null || copy.m_213877_()) {
                copy = e instanceof Player p ? new RemotePlayer(level, p.m_36316_()) : e.getType().m_20615_(level);
                if (copy == null) continue;
                copy.setId(id);
                copy.setUUID(e.m_20148_());
                copy.syncFrom(e);
                copies.put(id, copy);
                level.m_7967_(copy);
            } else {
                copy.syncFrom(e);
            }
        }
        copies.entrySet().removeIf(en -> {
            if (present.contains(en.getKey())) return false;
            en.getValue().m_146870_();
            return true;
        });
    }

    /** The client copy of a server entity id (the local player for the server player's id), or null. */
    public Entity clientCopy(int serverId) {
        if (f_91074_ != null && f_91074_.m_19879_() == serverId) return f_91074_;
        return copies.get(serverId);
    }

    // ---------------------------------------------------------------- frames

    /** The last frame drawn (null before the first). */
    public FrameReport lastFrame() { return lastFrame; }

    /** Host-internal: one line describing the last frame, for the `render` command. */
    public String frameReport() {
        return lastFrame == null ? "no frame drawn yet" : lastFrame.toLine();
    }

    public FrameReport renderFrame() {
        FrameReport frame = new FrameReport(++frames);
        lastFrame = frame;
        if (f_91073_ == null || f_91074_ == null) {
            frame.error = "no level";
            return frame;
        }
        FrameReport.setCurrent(frame);
        BufferBuilder tessBuilder = Tesselator.m_85913_().m_85915_();
        long tessBefore = tessBuilder.received();
        long boxesBefore = LevelRenderer.lineBoxes();
        long shapesBefore = LevelRenderer.shapeBoxes();
        MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder());
        // Partial tick is fixed at 1 here, while Minecraft passes the fraction of a tick elapsed
        // since the last tick.
        float partialTick = 1.0F;
        try {
            Entity camEntity = cameraEntity != null ? cameraEntity : f_91074_;
            camera.setup(camEntity, f_91066_.m_92176_());
            frame.cameraEntityId = camEntity.m_19879_();
            PoseStack pose = new PoseStack();
            // A fixed 70-degree field of view and 16:9 aspect, where Minecraft takes the fov
            // option and the window size.
            Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), 16.0F / 9.0F, 0.05F, 256.0F);
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.BEFORE_ENTITIES) {
                stage(frame, stage, pose, projection, partialTick);
            }
            renderEntities(frame, camEntity, buffers, partialTick);
            buffers.endBatch();
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.AFTER_ENTITIES_ON) {
                stage(frame, stage, pose, projection, partialTick);
            }
            renderHands(frame, buffers, partialTick);
            buffers.endBatch();
        } catch (RuntimeException | Error e) {
            frame.error = e.toString();
            throw e;
        } finally {
            frame.vertices = buffers.received() + (tessBuilder.received() - tessBefore);
            frame.lineBoxes = LevelRenderer.lineBoxes() - boxesBefore;
            frame.shapeBoxes = LevelRenderer.shapeBoxes() - shapesBefore;
            FrameReport.setCurrent(null);
        }
        return frame;
    }

    private void stage(FrameReport frame, RenderLevelStageEvent.Stage stage, PoseStack pose, Matrix4f projection, float partialTick) {
        frame.stages.add(stage.toString());
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, levelRenderer, pose, projection, ticks, partialTick, camera));
        if (pose.depth() != 0) {
            frame.poseLeaks.add(stage.toString());
            while (pose.depth() > 0) pose.m_85849_();
        }
    }

    private void renderEntities(FrameReport frame, Entity camEntity, MultiBufferSource.BufferSource buffers, float partialTick) {
        double camX = camera.m_90583_().f_82479_;
        double camY = camera.m_90583_().f_82480_;
        double camZ = camera.m_90583_().f_82481_;
        for (Entity e : f_91073_.allEntities()) {
            if (e.m_213877_()) continue;
            if (e == camEntity && !camera.isDetached()) continue; // first person: the camera entity is not drawn
            // Only a fixed 64-block distance culls entities, while Minecraft also tests the view
            // frustum and scales by the entity distance option.
            if (e.m_20275_(camX, camY, camZ) > RENDER_DISTANCE * RENDER_DISTANCE) continue;
            int id = e.m_19879_();
            PoseStack pose = new PoseStack();
            pose.m_85837_(e.m_20185_() - camX, e.m_20186_() - camY, e.m_20189_() - camZ);
            long before = buffers.received();
            // Every entity gets the same full-bright light, unlike Minecraft, which packs the
            // block and sky light at the entity's position.
            boolean rendered = entityRenderDispatcher.render(e, e.m_146908_(), partialTick, pose, buffers, LIGHT);
            if (!rendered) {
                frame.noRenderer.add(id);
                continue;
            }
            if (!frame.isHidden(id)) {
                frame.drawn.put(id, nameOf(entityRenderDispatcher.getRenderer(e)));
                frame.entityVertices.put(id, buffers.received() - before);
            }
            if (pose.depth() != 0) frame.poseLeaks.add(nameOf(entityRenderDispatcher.getRenderer(e)));
        }
    }

    /** A renderer's simple class name (an anonymous one as Outer$1). */
    private static String nameOf(Object renderer) {
        Class<?> c = renderer.getClass();
        if (!c.getSimpleName().isEmpty()) return c.getSimpleName();
        String n = c.getName();
        return n.substring(n.lastIndexOf('.') + 1);
    }

    /** First-person hands: RenderHandEvent per hand (main always, off hand when it holds something). */
    private void renderHands(FrameReport frame, MultiBufferSource.BufferSource buffers, float partialTick) {
        if (!f_91066_.m_92176_().isFirstPerson()) return;
        LocalPlayer player = f_91074_;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (hand == InteractionHand.OFF_HAND && stack.m_41619_()) continue;
            PoseStack pose = new PoseStack();
            // Swing and equip progress are always passed as 0, so listeners never see a swinging
            // or lowered hand, unlike Minecraft.
            RenderHandEvent event = new RenderHandEvent(hand, pose, buffers, LIGHT, partialTick, player.m_146909_(), 0.0F, 0.0F, stack);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                frame.handsHidden.add(hand.name());
                continue;
            }
            frame.handsDrawn.add(hand.name());
            boolean right = hand == InteractionHand.MAIN_HAND;
            itemInHandRenderer.renderItem(player, stack,
                    right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    !right, pose, buffers, LIGHT);
        }
    }

    /** Entities the client level holds (local player, copies, client-only ones). */
    public List<Entity> clientEntities() {
        return f_91073_ == null ? List.of() : new ArrayList<>(f_91073_.allEntities());
    }
}
