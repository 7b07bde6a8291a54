/*
 * Menu with one recycle slot plus 36 player inventory slots. A change to the recycle container
 * goes through setChanged to slotsChanged, which on the server recomputes the stack's worth into a
 * synced data slot. The screen shows that worth and sends button id 0, and clickMenuButton then
 * turns the worth into experience items, largest value first, and empties the slot. Slot positions
 * come from a fixed 320x240 layout built the same way on both sides. removed hands any leftover
 * item back to the player.
 */
package com.melvitra.menu;

import com.melvitra.MelviTra;
import com.melvitra.init.ModMenuTypes;
import com.melvitra.upgrade.ExpItem;
import com.melvitra.upgrade.IUpgradeableItem;
import com.melvitra.upgrade.UpgradeLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 回收菜单：把可升级物品按 {@link IUpgradeableItem#getExpForConversion} 换成经验注入器
 * （{@link MelviTra#EXP_ITEMS}，从高阶到低阶）。
 */
public class RecycleMenu extends AbstractContainerMenu {

    public final Player player;
    public final SimpleContainer recycleContainer;

    // 同步数据：槽内物品的经验价值（服务端计算）
    private final DataSlot worth;

    private final UpgradeLayout layout;

    public int getWorth() {
        return worth.get();
    }

    public UpgradeLayout getLayout() {
        return layout;
    }

    // 构造（客户端与服务器端共用）
    public RecycleMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.RECYCLE_MENU.get(), containerId);
        this.player = playerInventory.player;

        // Slot.setChanged and SimpleContainer.setItem both end in this setChanged, so every change
        // to the slot, including code calling setItem, reaches slotsChanged and refreshes worth.
        this.recycleContainer = new SimpleContainer(1) {
            @Override
            public void setChanged() {
                super.setChanged();
                RecycleMenu.this.slotsChanged(this); // 手动调用，不依赖 Container 链
            }
        };

        // Both sides use the minimum 320x240 layout; the screen centers this canvas, so slot
        // positions agree whatever the window size.
        this.layout = UpgradeLayout.compute(320, 240);

        // 回收物品槽（单槽，仅可升级物品）
        this.addSlot(new Slot(recycleContainer, 0, layout.itemX, layout.itemY) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof IUpgradeableItem;
            }
        });

        // 背包槽：菜单槽 1-27 对应背包 9-35，28-36 对应快捷栏 0-8
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The 18 px steps match the 18x18 frames that IcyGuiStyle.slot draws around each
                // item.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        layout.invX + col * 18, layout.invMainY + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col,
                    layout.invX + col * 18, layout.hotbarY));
        }

        // Sent as a 16-bit short like every data slot, so worth stays below 32768.
        this.worth = DataSlot.standalone();
        this.addDataSlot(worth);

        // Seeds worth on the server; with an empty slot this sets 0.
        this.slotsChanged(recycleContainer);
    }

    /** 槽内整堆物品的经验价值（单个价值 × 数量），非可升级物品为 0。 */
    private int computeWorth() {
        ItemStack stack = recycleContainer.getItem(0);
        if (stack.isEmpty() || !(stack.getItem() instanceof IUpgradeableItem item)) return 0;
        // Example: a stack of 3 items each worth 20 gives 60.
        return item.getExpForConversion(stack) * stack.getCount();
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // Worked out only on the server; the client reads it through the data slot.
        if (container == recycleContainer && player instanceof ServerPlayer) {
            worth.set(computeWorth());
        }
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only id 0 is handled, and only on the server; false means nothing happened.
        if (id != 0 || !(player instanceof ServerPlayer sp)) return false;
        int remaining = computeWorth();
        // With no exp items registered nothing could be given, so the item is kept.
        if (remaining <= 0 || MelviTra.EXP_ITEMS.isEmpty()) return false;

        // 从高阶到低阶兑换；不足 5 点的余数舍弃。例：155 → 80 + 40 + 20 + 10 + 5
        List<ExpItem> tiers = new ArrayList<>(MelviTra.EXP_ITEMS);
        // Sorting a copy leaves MelviTra.EXP_ITEMS in its own order.
        tiers.sort(Comparator.comparingInt(ExpItem::getExpValue).reversed());
        for (ExpItem exp : tiers) {
            int value = exp.getExpValue();
            // Tiers of zero or below are skipped, which also keeps the division below from
            // dividing by zero.
            if (value <= 0) continue;
            // Example with tiers 80/40/20/10/5: 250 gives 3×80, leaving 10, then 0×40, 0×20 and
            // 1×10; 7 gives 1×5 and the 2 left over is lost.
            int count = remaining / value;
            remaining %= value;
            // Given in stacks of at most 64; placeItemBackInInventory drops what does not fit.
            while (count > 0) {
                // Example: 150 items of one tier go out as 64, 64 and 22.
                int n = Math.min(count, 64);
                sp.getInventory().placeItemBackInInventory(new ItemStack(exp, n));
                count -= n;
            }
        }

        // 清空回收槽（setChanged → slotsChanged 把价值归零）
        recycleContainer.setItem(0, ItemStack.EMPTY);
        // Pushes the emptied slot and the zeroed worth to the client right away.
        broadcastChanges();
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();

        // For shift-click, only upgradeable items move in, and only into slot 0; other items stay
        // where they are.
        if (index == 0) {
            // 移出回收槽：从快捷栏往前填
            if (!moveItemStackTo(stack, 1, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (stack.getItem() instanceof IUpgradeableItem) {
            if (!moveItemStackTo(stack, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
        }

        // moveItemStackTo shrinks stack in place. A fully moved source slot is cleared, and a
        // partly moved one is marked changed so its container updates.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        return stack;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // 服务端：槽内剩余物品还给玩家（背包满则掉落）
        if (!player.level().isClientSide) {
            ItemStack stack = recycleContainer.getItem(0);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
                recycleContainer.setItem(0, ItemStack.EMPTY);
            }
        }
    }
}
