// Stand-in for Forge 47's FMLCommonSetupEvent (host, not the real code): mod-bus setup event for both sides.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
