// Stand-in for Forge 47's FMLClientSetupEvent (host, not the real code): mod-bus setup event for the client.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
