// Stand-in for Forge 47's BuildCreativeModeTabContentsEvent (host, not the real code): mod-bus event, once per tab, that adds stacks to the tab.
package net.minecraftforge.event;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    private final boolean hasPermissions;
    private final List<ItemStack> entries;

    /** @param entries the tab's contents so far (its own generator's); accepted stacks are added to it */
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey, boolean hasPermissions,
                                             List<ItemStack> entries) {
        this.tab = tab;
        this.tabKey = tabKey;
        this.hasPermissions = hasPermissions;
        this.entries = entries;
    }

    /** The tab object (null for a vanilla tab this host does not build). */
    public CreativeModeTab getTab() { return tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public boolean hasPermissions() { return hasPermissions; }

    public List<ItemStack> getEntries() { return entries; }

    /** A stack already in the tab (same item and tag) is replaced, not added twice. */
    @Override
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        // The visibility is ignored here; Forge keeps it per entry to choose between the tab and
        // search.
        if (stack.m_41613_() != 1) throw new IllegalArgumentException("The stack count must be 1");
        for (int i = 0; i < entries.size(); i++) {
            ItemStack e = entries.get(i);
            if (e.getItem() == stack.getItem() && Objects.equals(e.m_41783_(), stack.m_41783_())) {
                entries.set(i, stack);
                return;
            }
        }
        entries.add(stack);
    }

    public void accept(Supplier<? extends ItemLike> item) {
        m_246326_(item.get());
    }

    public void accept(Supplier<? extends ItemLike> item, CreativeModeTab.TabVisibility visibility) {
        accept(new ItemStack(item.get()), visibility);
    }

    public void accept(ItemLike item, CreativeModeTab.TabVisibility visibility) {
        accept(new ItemStack(item), visibility);
    }
}
