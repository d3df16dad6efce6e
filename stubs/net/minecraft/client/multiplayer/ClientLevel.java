// Stand-in for Minecraft 1.20.1's ClientLevel (host, not the real code): the client's mirror of the server level: synced entity copies, blocks read through to the server level, client particles and sounds recorded.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level source;
    private final List<Particle> particles = new ArrayList<>();
    private final List<String> sounds = new ArrayList<>();

    /** One client particle: its type id and position. */
    public record Particle(String type, double x, double y, double z, double dx, double dy, double dz) {
        @Override
        public String toString() { return type + " at " + x + " " + y + " " + z; }
    }

    /** A client mirror of the given server level (same dimension). */
    public ClientLevel(Level source) {
        super(source.m_46472_(), true);
        this.source = source;
    }

    /** The server level this mirrors. */
    public Level source() { return source; }

    /** getBlockState: the server level's block (one JVM, so the client sees the blocks as they are). */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Reads the server level here; the real client level reads its own synced chunks.
        return source.m_8055_(pos);
    }

    /** addParticle: recorded and printed ("client particles <type id> at x y z"). */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        String type = options.m_6012_().id().toString();
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
        System.out.println("client particles " + type + " at " + fmt(x, y, z));
    }

    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (player != null && player == Minecraft.m_91087_().f_91074_) {
            m_7785_(x, y, z, sound, source, volume, pitch, false);
        }
    }

    /** playLocalSound: printed as {@code client sound <id> at x y z}. */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Volume, pitch and distanceDelay are ignored; the real method plays the sound.
        sounds.add(sound.getLocation().toString());
        System.out.println("client sound " + sound.getLocation() + " at " + fmt(x, y, z));
    }

    /** Ids of the sounds played on the client so far, oldest first. */
    public List<String> sounds() { return Collections.unmodifiableList(sounds); }

    /** Every particle added so far, oldest first. */
    public List<Particle> particles() { return Collections.unmodifiableList(particles); }

    /** How many particles of the type id ("minecraft:cloud") were added. */
    public long particleCount(String typeId) {
        return particles.stream().filter(p -> p.type().equals(typeId)).count();
    }

    public void clearParticles() { particles.clear(); }
}
