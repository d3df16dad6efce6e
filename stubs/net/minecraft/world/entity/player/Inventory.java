// Stand-in for Minecraft 1.20.1's Inventory (host, not the real code): 36 main slots (0-8 hotbar), 4 armour (36-39), offhand (40), selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final Player player;
    private final ItemStack[] slots = new ItemStack[41];
    /** Selected hotbar slot (0-8). */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int getContainerSize() { return slots.length; }

    /** getItem(slot) */
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.EMPTY; }
    public ItemStack getItem(int slot) { return m_8020_(slot); }

    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.length) slots[slot] = stack == null ? ItemStack.EMPTY : stack;
    }

    public ItemStack getSelected() { return slots[selected]; }

    /** Puts the stack into the selected slot if empty, else the first empty main slot; false if full. */
    public boolean add(ItemStack stack) {
        // Never merges and prefers the empty selected slot, where Minecraft tops up matching
        // stacks first, then takes the first free slot.
        if (slots[selected].m_41619_()) { slots[selected] = stack; return true; }
        for (int i = 0; i < MAIN_SIZE; i++) if (slots[i].m_41619_()) { slots[i] = stack; return true; }
        return false;
    }

    /** On a client copy: the server's stacks as last copied; a slot is copied again only when it changed there. */
    private final ItemStack[] lastSynced = new ItemStack[41];

    public void copyFrom(Inventory other) {
        for (int i = 0; i < slots.length; i++) {
            ItemStack last = lastSynced[i];
            lastSynced[i] = other.slots[i].m_41777_();
            if (last == null || !ItemStack.matches(last, other.slots[i])) slots[i] = other.slots[i].m_41777_();
        }
        selected = other.selected;
    }
}
