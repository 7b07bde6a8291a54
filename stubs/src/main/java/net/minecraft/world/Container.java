// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    default ItemStack removeItem(int slot, int amount) {
        ItemStack taken = getItem(slot).split(amount);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    default int getMaxStackSize() { return 99; }

    /**
     * Defaults to true here, while the game's Container leaves stillValid abstract.
     */
    default boolean stillValid(Player player) { return true; }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }
}
