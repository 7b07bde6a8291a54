// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    /** Host side: the client's copy of this server menu, kept in step by broadcastChanges. */
    public AbstractContainerMenu remoteMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public void setData(int id, int value) { dataSlots.get(id).set(value); }

    /** Copies changed slot stacks and data slots to the client's menu. */
    public void broadcastChanges() {
        // With no client copy attached, nothing is sent. The game sends through its synchronizer
        // and also syncs the carried stack, which this stub does not track.
        if (remoteMenu == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(now, remoteSlots.get(i))) {
                remoteSlots.set(i, now.copy());
                remoteMenu.getSlot(i).set(now.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).checkAndClearUpdateFlag()) remoteMenu.setData(i, dataSlots.get(i).get());
        }
    }

    /** Host side: sends everything once, as when the menu opens. */
    public void broadcastFullState() {
        for (int i = 0; i < slots.size(); i++) {
            remoteSlots.set(i, slots.get(i).getItem().copy());
            remoteMenu.getSlot(i).set(slots.get(i).getItem().copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            dataSlots.get(i).checkAndClearUpdateFlag();
            remoteMenu.setData(i, dataSlots.get(i).get());
        }
    }

    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * Does nothing here, while the game's menu hands any stack still carried on the cursor back to
     * the player or drops it.
     */
    public void removed(Player player) {
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /** Merges into matching stacks, then fills the first empty slot that accepts the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                int room = slot.getMaxStackSize(held) - held.getCount();
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held) && room > 0) {
                    int amount = Math.min(room, stack.getCount());
                    held.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
