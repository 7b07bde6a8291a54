// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar), then 4 armor slots and the offhand. */
public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public final Player player;
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    @Override public void setChanged() { }

    /** Merges into matching stacks, then fills empty main slots; true when anything was taken. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
                ItemStack held = items[i];
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(stack.getCount(), Math.min(getMaxStackSize(), held.getMaxStackSize()) - held.getCount());
                    if (moved > 0) {
                        held.grow(moved);
                        stack.shrink(moved);
                    }
                } else if (pass == 1 && held.isEmpty()) {
                    items[i] = stack.split(Math.min(getMaxStackSize(), stack.getMaxStackSize()));
                }
            }
        }
        return stack.getCount() < before;
    }

    /** Gives the stack back to the player; what does not fit would be dropped in the world. */
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
    }
}
