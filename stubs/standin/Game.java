// Stand-in for the Minecraft 1.20.1 + Forge 47 game start (host, not the real code): loads the mod, logs a player in and runs typed actions.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Game {
    /** The mod loads once per JVM, as in the game; each Game after that starts a new world. */
    private static ModLoader loader;
    private final MinecraftServer server;
    private ServerPlayer player;
    private boolean quit;

    /** Loads the mod, starts the integrated server and logs the player in at (0.5, 64, 0.5). */
    public Game() {
        if (loader == null) {
            loader = new ModLoader();
            loader.load();
        }
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        // Only ServerStartingEvent is posted here. Forge also posts ServerAboutToStartEvent before
        // it and ServerStartedEvent after it.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));

        List<String> refused = NetworkRegistry.checkVersions();
        if (!refused.isEmpty()) throw new IllegalStateException("Connection refused: " + String.join("; ", refused));
        ServerLevel overworld = server.overworld();
        // The client's user (offline "Dev") is the profile that logs in.
        User user = Minecraft.m_91087_().m_91094_();
        player = new ServerPlayer(server, overworld, new GameProfile(user.getProfileId(), user.m_92546_()));
        player.m_7678_(0.5, 64, 0.5, 0f, 0f);
        player.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(true), player);
        server.m_6846_().addPlayer(player);
        overworld.addNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft.m_91087_().start(server, player);
    }

    public MinecraftServer server() { return server; }

    public ServerPlayer player() { return player; }

    public boolean hasQuit() { return quit; }

    public static void main(String[] args) throws IOException {
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!game.hasQuit() && (line = in.readLine()) != null) {
            String out = game.run(line);
            if (!out.isEmpty()) System.out.println(out);
        }
    }

    /** Runs one action; returns everything printed meanwhile plus the result line(s), without a final newline. */
    public String run(String line) {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(captured, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        try {
            String result = execute(line.trim());
            if (result != null && !result.isEmpty()) capture.println(result);
        } catch (GameError e) {
            capture.println("error: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            capture.println("error: " + e);
        } finally {
            capture.flush();
            System.setOut(original);
        }
        String out = captured.toString(StandardCharsets.UTF_8);
        return out.endsWith("\n") ? out.substring(0, out.length() - 1) : out;
    }

    /** A bad line or an unknown name; printed as "error: ...". */
    private static final class GameError extends RuntimeException {
        GameError(String message) { super(message); }
    }

    private String execute(String line) {
        if (line.isEmpty()) return "";
        String[] a = line.split("\\s+");
        return switch (a[0].toLowerCase(Locale.ROOT)) {
            case "spawn" -> spawn(a);
            case "give" -> give(a);
            case "look" -> look(a);
            case "tp" -> tp(a);
            case "reload" -> reload(a);
            case "respawn" -> respawn();
            case "team" -> team(a);
            case "sneak" -> sneak(a);
            case "use" -> use();
            case "useon" -> useOn(a);
            case "release" -> release();
            case "attack" -> attack(a);
            case "swing" -> swing();
            case "break" -> breakBlock(a);
            case "jump" -> jump();
            case "tick" -> tick(a.length > 1 ? parseInt(a[1]) : 1);
            case "effect" -> effect(a);
            case "hurt" -> hurt(a);
            case "setblock" -> setBlock(a);
            case "block" -> block(a);
            case "status" -> status(a);
            case "tooltip" -> tooltip(a);
            case "tab" -> tab();
            case "render" -> Minecraft.m_91087_().frameReport();
            case "quit" -> quit();
            default -> throw new GameError("unknown action " + a[0]);
        };
    }

    // ---- parsing helpers ----

    private static void need(String[] a, int n, String usage) {
        if (a.length < n) throw new GameError("usage: " + usage);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new GameError("not a number: " + s);
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new GameError("not a number: " + s);
        }
    }

    private static ResourceLocation id(String s) {
        ResourceLocation rl = ResourceLocation.tryParse(s);
        if (rl == null) throw new GameError("bad id " + s);
        return rl;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(parseInt(a[from]), parseInt(a[from + 1]), parseInt(a[from + 2]));
    }

    private Entity entity(String s) {
        int id = parseInt(s);
        for (ServerLevel level : server.m_129785_()) {
            Entity e = level.m_6815_(id);
            if (e != null) return e;
        }
        throw new GameError("no entity " + id);
    }

    private static LivingEntity living(Entity e) {
        if (e instanceof LivingEntity le) return le;
        throw new GameError("entity " + e.m_19879_() + " is not living");
    }

    private static String name(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        return key == null ? item.toString() : key.toString();
    }

    private static String stackName(ItemStack stack) {
        if (stack.m_41619_()) return "empty";
        return name(stack.getItem()) + (stack.m_41613_() != 1 ? " x" + stack.m_41613_() : "");
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private LocalPlayer localPlayer() { return Minecraft.m_91087_().f_91074_; }

    private ClientLevel clientLevel() { return Minecraft.m_91087_().f_91073_; }

    /** Brings the client's copy of the player up to date after a direct change on the server. */
    private void syncClient() {
        LocalPlayer local = localPlayer();
        if (local != null) local.syncFrom(player);
    }

    // ---- actions ----

    private String spawn(String[] a) {
        need(a, 5, "spawn <type> <x> <y> <z>");
        ResourceLocation typeId = id(a[1]);
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(typeId)) throw new GameError("unknown entity type " + a[1]);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(typeId);
        ServerLevel level = player.m_284548_();
        Entity e = type.m_20615_(level);
        // In the game the player entity type's factory makes nothing, so create gives null and a
        // player cannot be spawned this way. Here a server player with its own offline profile and
        // connection is built instead, and no PlayerLoggedInEvent is posted for it.
        if (type == EntityType.PLAYER) {
            // Another player the client sees: a server player with its own profile and connection.
            String name = "Player" + (server.m_6846_().getPlayers().size() + 1);
            ServerPlayer other = new ServerPlayer(server, level, new GameProfile(
                    UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
            other.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(false), other);
            server.m_6846_().addPlayer(other);
            e = other;
        }
        if (e == null) throw new GameError("entity type " + typeId + " cannot be created");
        e.m_7678_(parseDouble(a[2]), parseDouble(a[3]), parseDouble(a[4]), 0f, 0f);
        boolean added = level.m_7967_(e);
        return added ? "spawned " + typeId + " id " + e.m_19879_() : "spawn of " + typeId + " was canceled";
    }

    private String give(String[] a) {
        need(a, 2, "give <item> [offhand|slot N]");
        ResourceLocation itemId = id(a[1]);
        if (!ForgeRegistries.ITEMS.containsKey(itemId)) throw new GameError("unknown item " + a[1]);
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(itemId));
        String where;
        if (a.length > 2 && a[2].equalsIgnoreCase("offhand")) {
            player.m_21008_(InteractionHand.OFF_HAND, stack);
            where = "off hand";
        } else if (a.length > 3 && a[2].equalsIgnoreCase("slot")) {
            int slot = parseInt(a[3]);
            player.m_150109_().setItem(slot, stack);
            where = "slot " + slot;
        } else if (a.length == 2) {
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            where = "main hand";
        } else {
            throw new GameError("usage: give <item> [offhand|slot N]");
        }
        syncClient();
        return "gave " + itemId + " to " + where;
    }

    private String look(String[] a) {
        need(a, 3, "look <yaw> <pitch>");
        float yaw = (float) parseDouble(a[1]);
        float pitch = (float) parseDouble(a[2]);
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        player.f_20885_ = yaw;
        player.f_20883_ = yaw;
        syncClient();
        return "looking yaw " + fmt(yaw) + " pitch " + fmt(pitch);
    }

    private String tp(String[] a) {
        need(a, 4, "tp <x> <y> <z> [dimension]");
        if (a.length > 4) {
            ServerLevel to = server.m_129880_(ResourceKey.create(Registries.DIMENSION, id(a[4])));
            if (to == null) throw new GameError("unknown dimension " + a[4]);
            player.m_8999_(to, parseDouble(a[1]), parseDouble(a[2]), parseDouble(a[3]), player.m_146908_(), player.m_146909_());
        } else {
            player.m_6021_(parseDouble(a[1]), parseDouble(a[2]), parseDouble(a[3]));
        }
        syncClient();
        return "teleported to " + fmt(player.m_20185_()) + " " + fmt(player.m_20186_()) + " " + fmt(player.m_20189_())
                + " in " + player.m_9236_().m_46472_().m_135782_();
    }

    /** Saves the entity and loads it again as a fresh object in its place, as a chunk unloading and loading does. */
    private String reload(String[] a) {
        need(a, 2, "reload <id>");
        Entity old = entity(a[1]);
        if (old instanceof Player) throw new GameError("players are not reloaded");
        CompoundTag tag = old.saveWithoutId(new CompoundTag());
        Level level = old.m_9236_();
        old.m_146870_();
        level.removeEntity(old);
        Entity fresh = old.getType().m_20615_(level);
        fresh.load(tag);
        fresh.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        fresh.m_20256_(old.m_20184_());
        level.m_7967_(fresh);
        return "reloaded " + old.m_19879_() + " as id " + fresh.m_19879_();
    }

    /** A dead player comes back as a new player object with the same profile at the spawn, as the death screen's respawn does. */
    private String respawn() {
        if (player.m_6084_()) throw new GameError("the player is alive");
        // In the game, respawning copies the old player's data into the new one and Forge posts
        // PlayerEvent.Clone and PlayerRespawnEvent. Here only the profile carries over, no event
        // is posted, and the new player always starts at (0.5, 64, 0.5) in the overworld rather
        // than at a respawn position.
        ServerPlayer fresh = new ServerPlayer(server, server.overworld(), player.m_36316_());
        fresh.m_7678_(0.5, 64, 0.5, 0f, 0f);
        fresh.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(true), fresh);
        server.m_6846_().removePlayer(player);
        player.m_9236_().removeEntity(player);
        player = fresh;
        server.m_6846_().addPlayer(fresh);
        server.overworld().addNewPlayer(fresh);
        Minecraft.m_91087_().start(server, fresh);
        return "respawned as id " + fresh.m_19879_();
    }

    /** Shows the entity's scoreboard team, or joins it to the named team (made if new), as /team join does. */
    private String team(String[] a) {
        need(a, 2, "team <id> [name]");
        Entity e = entity(a[1]);
        ServerScoreboard board = server.getScoreboard();
        String entry = e instanceof Player ? e.m_6302_() : e.m_20149_();
        if (a.length > 2) board.m_6546_(entry, board.m_83489_(a[2]) != null ? board.m_83489_(a[2]) : board.m_83492_(a[2]));
        PlayerTeam team = board.m_83500_(entry);
        return "team " + e.m_19879_() + ": " + (team == null ? "none" : team.m_5758_()) + " (teams " + board.m_83491_().size() + ")";
    }

    private String sneak(String[] a) {
        need(a, 2, "sneak on|off");
        boolean on;
        if (a[1].equalsIgnoreCase("on")) on = true;
        else if (a[1].equalsIgnoreCase("off")) on = false;
        else throw new GameError("usage: sneak on|off");
        player.setShiftKeyDown(on);
        LocalPlayer local = localPlayer();
        if (local != null) local.setShiftKeyDown(on);
        return "sneaking " + (on ? "on" : "off");
    }

    /** Right-click in the air, as the game does it: each hand in turn, client side then server side. */
    private String use() {
        List<String> out = new ArrayList<>();
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.m_21120_(hand).m_41619_()) continue;
            InteractionResult result = useItem(hand);
            out.add("use " + handName(hand) + ": " + result + (player.isUsingItem() ? " (using)" : ""));
            if (result.consumesAction() || result == InteractionResult.FAIL) break;
        }
        if (out.isEmpty()) return "use: nothing in hand";
        return String.join("\n", out);
    }

    private static String handName(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? "main hand" : "off hand";
    }

    /** One hand's item use on both sides; returns the client's result (which decides what happens next). */
    private InteractionResult useItem(InteractionHand hand) {
        LocalPlayer local = localPlayer();
        ClientLevel clientLevel = clientLevel();
        InteractionResult clientResult = InteractionResult.PASS;
        if (local != null && clientLevel != null) clientResult = useItemOnSide(local, clientLevel, hand);
        InteractionResult serverResult = useItemOnSide(player, player.m_284548_(), hand);
        return local != null ? clientResult : serverResult;
    }

    private static InteractionResult useItemOnSide(Player p, Level level, InteractionHand hand) {
        ItemStack stack = p.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        if (p.m_36335_().m_41519_(stack.getItem())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(p, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> holder = stack.getItem().m_7203_(level, p, hand);
        ItemStack result = holder.getObject();
        if (result != stack || result.m_41619_()) p.m_21008_(hand, result.m_41619_() ? ItemStack.EMPTY : result);
        return holder.getResult();
    }

    private String useOn(String[] a) {
        need(a, 5, "useon <x> <y> <z> <face>");
        BlockPos pos = pos(a, 1);
        Direction face;
        try {
            face = Direction.valueOf(a[4].toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new GameError("bad face " + a[4]);
        }
        Vec3 hit = Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
        BlockHitResult hitResult = new BlockHitResult(hit, face, pos, false);
        List<String> out = new ArrayList<>();
        for (InteractionHand hand : InteractionHand.values()) {
            LocalPlayer local = localPlayer();
            ClientLevel clientLevel = clientLevel();
            InteractionResult clientResult = InteractionResult.PASS;
            if (local != null && clientLevel != null) clientResult = useOnSide(local, hand, pos, hitResult);
            InteractionResult serverResult = useOnSide(player, hand, pos, hitResult);
            InteractionResult result = local != null ? clientResult : serverResult;
            out.add("useon " + handName(hand) + ": " + result);
            if (result.consumesAction() || result == InteractionResult.FAIL) return String.join("\n", out);
            if (!player.m_21120_(hand).m_41619_()) {
                InteractionResult used = useItem(hand);
                out.add("use " + handName(hand) + ": " + used + (player.isUsingItem() ? " (using)" : ""));
                if (used.consumesAction() || used == InteractionResult.FAIL) return String.join("\n", out);
            }
        }
        return String.join("\n", out);
    }

    /**
     * Only the item's own use-on-block runs after the event. In the game, Forge first calls the
     * stack's onItemUseFirst, and then, unless the player sneaks with something in a hand, the
     * clicked block's own use runs before the item's; neither happens here, so blocks never react
     * to a right-click in this path.
     */
    private static InteractionResult useOnSide(Player p, InteractionHand hand, BlockPos pos, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = p.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        if (p.m_36335_().m_41519_(stack.getItem())) return InteractionResult.PASS;
        return stack.getItem().m_6225_(new UseOnContext(p, hand, hit));
    }

    private String release() {
        if (!player.isUsingItem()) return "release: not using an item";
        ItemStack using = player.getUseItem();
        LocalPlayer local = localPlayer();
        if (local != null && local.isUsingItem()) local.releaseUsingItem();
        player.releaseUsingItem();
        return "released " + stackName(using);
    }

    private String attack(String[] a) {
        need(a, 2, "attack <id>");
        Entity target = entity(a[1]);
        LocalPlayer local = localPlayer();
        ClientLevel clientLevel = clientLevel();
        if (local != null && clientLevel != null) {
            Entity clientTarget = clientLevel.m_6815_(target.m_19879_());
            if (clientTarget != null && !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(local, clientTarget))) {
                local.attack(clientTarget);
            }
        }
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) {
            return "attack on " + target.m_19879_() + " canceled";
        }
        player.attack(target);
        return "attacked " + target.m_19879_() + (target instanceof LivingEntity le ? " health " + fmt(le.m_21223_()) : "");
    }

    private String swing() {
        LocalPlayer local = localPlayer();
        if (local == null) throw new GameError("no client player");
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local));
        return "swung";
    }

    private String breakBlock(String[] a) {
        need(a, 4, "break <x> <y> <z>");
        BlockPos pos = pos(a, 1);
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return "break: nothing at " + a[1] + " " + a[2] + " " + a[3];
        Block block = state.m_60734_();
        // Breaking here skips Forge's BlockEvent.BreakEvent, tool damage and the block's drops,
        // which the game's server-side destroy handles. Only the block's pre-break hook runs and
        // the block is removed without dropping anything.
        block.m_5707_(level, pos, state, player);
        boolean removed = level.m_7471_(pos, false);
        return (removed ? "broke " : "could not break ") + ForgeRegistries.BLOCKS.getKey(block) + " at " + a[1] + " " + a[2] + " " + a[3];
    }

    private String jump() {
        LocalPlayer local = localPlayer();
        if (local != null) local.jumpFromGround();
        player.jumpFromGround();
        return "jumped";
    }

    /** n game ticks: the server tick (events around each level's tick), then the client tick and a frame. */
    public String tick(int n) {
        if (n < 1) throw new GameError("tick count must be positive");
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            for (ServerLevel level : server.m_129785_()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
                level.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            Minecraft.m_91087_().clientTick();
            Minecraft.m_91087_().renderFrame();
        }
        return "ticked " + n;
    }

    private String effect(String[] a) {
        need(a, 4, "effect <id> <effect> <ticks> [amp]");
        LivingEntity target = living(entity(a[1]));
        ResourceLocation effectId = id(a[2]);
        if (!ForgeRegistries.MOB_EFFECTS.containsKey(effectId)) throw new GameError("unknown effect " + a[2]);
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
        int ticks = parseInt(a[3]);
        int amp = a.length > 4 ? parseInt(a[4]) : 0;
        boolean added = target.m_7292_(new MobEffectInstance(effect, ticks, amp));
        return "effect " + effectId + " on " + target.m_19879_() + (added ? " added" : " not added");
    }

    private String hurt(String[] a) {
        need(a, 3, "hurt <id> <amount>");
        Entity target = entity(a[1]);
        float amount = (float) parseDouble(a[2]);
        boolean hurt = target.m_6469_(target.m_269291_().generic(), amount);
        return "hurt " + target.m_19879_() + (hurt ? "" : " (no effect)")
                + (target instanceof LivingEntity le ? " health " + fmt(le.m_21223_()) : "");
    }

    private String setBlock(String[] a) {
        need(a, 5, "setblock <x> <y> <z> <block>");
        BlockPos pos = pos(a, 1);
        ResourceLocation blockId = id(a[4]);
        if (!ForgeRegistries.BLOCKS.containsKey(blockId)) throw new GameError("unknown block " + a[4]);
        boolean set = player.m_284548_().m_46597_(pos, ForgeRegistries.BLOCKS.getValue(blockId).m_49966_());
        return (set ? "set " : "did not set ") + blockId + " at " + a[1] + " " + a[2] + " " + a[3];
    }

    private String block(String[] a) {
        need(a, 4, "block <x> <y> <z>");
        BlockState state = player.m_284548_().m_8055_(pos(a, 1));
        return "block " + a[1] + " " + a[2] + " " + a[3] + ": " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + " " + state;
    }

    private String status(String[] a) {
        Entity e = a.length > 1 ? entity(a[1]) : player;
        StringBuilder sb = new StringBuilder();
        sb.append("status ").append(e.m_19879_()).append(' ').append(ForgeRegistries.ENTITY_TYPES.getKey(e.getType()));
        sb.append(" pos ").append(fmt(e.m_20185_())).append(' ').append(fmt(e.m_20186_())).append(' ').append(fmt(e.m_20189_()));
        if (e instanceof LivingEntity le) {
            sb.append(" health ").append(fmt(le.m_21223_())).append('/').append(fmt(le.getMaxHealth()));
            List<String> effects = new ArrayList<>();
            for (MobEffectInstance inst : le.m_21220_()) {
                effects.add(ForgeRegistries.MOB_EFFECTS.getKey(inst.m_19544_()) + " amp " + inst.m_19564_()
                        + " dur " + inst.getDuration());
            }
            sb.append(" effects [").append(String.join(", ", effects)).append(']');
            sb.append(" speed ").append(attr(le, Attributes.f_22279_));
            sb.append(" attack_damage ").append(attr(le, Attributes.f_22281_));
            sb.append(" attack_speed ").append(attr(le, Attributes.f_22283_));
            if (le instanceof Mob mob) {
                LivingEntity t = mob.m_5448_();
                sb.append(" target ").append(t == null ? "none" : String.valueOf(t.m_19879_()));
            }
        }
        List<String> flags = new ArrayList<>();
        if (e.isCurrentlyGlowing()) flags.add("glowing");
        if (e.isInvisible()) flags.add("invisible");
        if (e.m_6144_()) flags.add("sneaking");
        if (e.m_213877_()) flags.add("removed");
        if (e instanceof LivingEntity le && le.isUsingItem()) flags.add("using");
        sb.append(" flags [").append(String.join(", ", flags)).append(']');
        if (e instanceof Player p) {
            ItemStack held = p.m_21205_();
            sb.append(" cooldown ").append(held.m_41619_() ? 0 : p.m_36335_().remaining(held.getItem()));
        }
        sb.append(" data ").append(e.getPersistentData());
        if (e instanceof LivingEntity le) {
            sb.append(" mainhand ").append(stackName(le.m_21120_(InteractionHand.MAIN_HAND)));
            sb.append(" offhand ").append(stackName(le.m_21120_(InteractionHand.OFF_HAND)));
        }
        return sb.toString();
    }

    private static String attr(LivingEntity le, Attribute attribute) {
        AttributeInstance inst = le.m_21051_(attribute);
        return inst == null ? "-" : fmt(inst.m_22135_());
    }

    /** The held item's tooltip as the client builds it (name first), one line each with its colour. */
    private String tooltip(String[] a) {
        boolean shift = a.length > 1 && a[1].equalsIgnoreCase("shift");
        LocalPlayer local = localPlayer();
        Player viewer = local != null ? local : player;
        ItemStack stack = viewer.m_21205_();
        if (stack.m_41619_()) return "tooltip: nothing in main hand";
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        // The game reads the shift key from the keyboard. Here the shift state is forced for this
        // one call and always reset afterwards, so later code sees shift as released.
        Screen.setShiftDown(shift);
        try {
            // Only the hover name and the item's own added lines make up the tooltip. In the game,
            // the stack's getTooltipLines also adds lines such as enchantments and attribute
            // modifiers, and Forge posts ItemTooltipEvent so mods can change the list; none of
            // that happens here.
            stack.getItem().m_7373_(stack, clientLevel(), lines, TooltipFlag.NORMAL);
        } finally {
            Screen.setShiftDown(false);
        }
        List<String> out = new ArrayList<>();
        for (Component c : lines) {
            Object color = c.getStyle().getColor();
            String colorName = color instanceof Enum<?> en ? en.name() : String.valueOf(color);
            out.add("tooltip: " + (color != null ? "[" + colorName + "] " : "") + c.getString());
        }
        return String.join("\n", out);
    }

    private String tab() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<ResourceKey<CreativeModeTab>, List<ItemStack>> e : loader.tabContents().entrySet()) {
            if (e.getValue().isEmpty()) continue;
            List<String> names = new ArrayList<>();
            for (ItemStack s : e.getValue()) names.add(stackName(s));
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(e.getKey().m_135782_());
            String title = tab == null ? "" : " \"" + tab.getDisplayName().getString() + "\"";
            out.add("tab " + e.getKey().m_135782_() + title + ": " + String.join(", ", names));
        }
        return out.isEmpty() ? "tab: all tabs empty" : String.join("\n", out);
    }

    private String quit() {
        if (!quit) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            server.m_6846_().removePlayer(player);
            player.m_9236_().removeEntity(player);
            quit = true;
        }
        return "bye";
    }
}
