/*
 * Drives a one-slot upgrade screen: slot 0 holds the item being worked on, and slots 1–36 mirror
 * the player's main inventory and hotbar. Every change to the input container runs slotsChanged.
 * On the server, a submittable stack is turned into nuts, experience or skill points in the
 * player's upgrade data and then deleted. An upgradeable item instead has its costs published to
 * the client through data slots. Button ids sent to clickMenuButton run ascension (2), skill
 * levels (100–107), upgrade (0) or breakthrough (1), each after checking and consuming inventory
 * materials. On close, any item left in slot 0 goes back to the inventory.
 */
package com.melvitra.menu;

import com.melvitra.init.ModMenuTypes;
import com.melvitra.network.PlayerUpgradeNetworkHandler;
import com.melvitra.upgrade.AwarenessUpgradeManager;
import com.melvitra.upgrade.AwarenessUpgradeStats;
import com.melvitra.upgrade.ISkillWeapon;
import com.melvitra.upgrade.IUpgradeableItem;
import com.melvitra.upgrade.PlayerUpgradeAttributes;
import com.melvitra.upgrade.PlayerUpgradeData;
import com.melvitra.upgrade.PlayerUpgradeItems;
import com.melvitra.upgrade.UpgradeLayout;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class UpgradeMenu extends AbstractContainerMenu {

    public final Player player;
    /**
     * Single-slot input container; its setChanged override routes every change, including setItem
     * calls made by this class, straight into slotsChanged.
     */
    public final SimpleContainer upgradeContainer;

    // 同步数据
    private final DataSlot experience;
    /**
     * Experience needed for the next level, synced to the client; 0 for material-upgraded items,
     * submittable items or an empty slot.
     */
    private final DataSlot expCost;
    /**
     * Count of the first breakthrough material only, e.g. [5 × A, 2 × B] gives 5.
     */
    private final DataSlot breakthroughCost;

    /** 防止 slotsChanged 的无限递归 */
    private boolean isProcessingSlotsChanged = false;

    private final UpgradeLayout layout;

    /**
     * Static, so it is shared by every menu in the client JVM; 320×240 matches the fixed size the
     * server uses.
     */
    private static int clientGuiWidth = 320;
    private static int clientGuiHeight = 240;

    /**
     * Only menus built after this call pick up the new size, since the layout is computed once in
     * the constructor.
     */
    public static void setClientScreenSize(int width, int height) {
        clientGuiWidth = width;
        clientGuiHeight = height;
    }

    public int getExpCost() {
        return expCost.get();
    }

    public int getBreakthroughCost() {
        return breakthroughCost.get();
    }

    /**
     * Fixed at construction; slot coordinates were taken from it then.
     */
    public UpgradeLayout getLayout() {
        return layout;
    }

    // 构造（客户端与服务器端共用）
    public UpgradeMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.UPGRADE_MENU.get(), containerId);
        this.player = playerInventory.player;

        this.upgradeContainer = new SimpleContainer(1) {
            @Override
            public void setChanged() {
                super.setChanged();
                UpgradeMenu.this.slotsChanged(this); // 手动调用，不依赖 Container 链
            }
        };

        // 关键：根据是否客户端 + 屏幕尺寸缓存计算布局
        boolean isClient = playerInventory.player.level().isClientSide;
        // The server always lays out for 320×240; the client uses the last size given to
        // setClientScreenSize.
        this.layout = UpgradeLayout.compute(
                isClient ? clientGuiWidth : 320,
                isClient ? clientGuiHeight : 240
        );

        // 升级物品槽（单槽）
        this.addSlot(new Slot(upgradeContainer, 0, layout.itemX, layout.itemY) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof IUpgradeableItem || PlayerUpgradeItems.isSubmittable(stack);
            }

            @Override
            public boolean mayPickup(Player playerIn) {
                return true;
            }
        });

        // 背包槽（动态位置）
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        layout.invX + col * UpgradeLayout.SLOT, layout.invMainY + row * UpgradeLayout.SLOT));
            }
        }

        // Menu slots 28–36 map to hotbar indices 0–8.
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col,
                    layout.invX + col * UpgradeLayout.SLOT, layout.hotbarY));
        }

        this.experience = DataSlot.standalone();
        this.expCost = DataSlot.standalone();
        this.breakthroughCost = DataSlot.standalone();
        // Registration order fixes the data ids (0 experience, 1 expCost, 2 breakthroughCost);
        // client and server both build the menu through this constructor, so the order matches on
        // both sides.
        this.addDataSlot(experience);
        this.addDataSlot(expCost);
        this.addDataSlot(breakthroughCost);

        // Initial pass; on the server it records the player's level and zeroes the costs for the
        // empty slot, and on the client it returns early.
        this.slotsChanged(upgradeContainer);
    }

    @Override
    public void slotsChanged(Container container) {
        // 防止递归调用
        if (isProcessingSlotsChanged) {
            // Re-entrant call: only the base notification runs, so the stack being cleared is not
            // processed a second time.
            super.slotsChanged(container);
            return;
        }
        isProcessingSlotsChanged = true;
        try {
            super.slotsChanged(container);

            if (container != upgradeContainer) return;
            // Clients never compute costs; they only read the synced data slots.
            if (!(player instanceof ServerPlayer sp)) return;

            ItemStack stack = upgradeContainer.getItem(0);
            experience.set(sp.experienceLevel);

            int nutValue = PlayerUpgradeItems.getNutValue(stack);
            int expValue = PlayerUpgradeItems.getExpValue(stack);
            int spValue = PlayerUpgradeItems.getSkillPointValue(stack);
            // A stack counts as submittable only if one of its three values is positive.
            boolean isSubmittable = !stack.isEmpty() && (nutValue > 0 || expValue > 0 || spValue > 0);

            if (isSubmittable) {
                // 物品提交：根据物品类型转化资源
                PlayerUpgradeData data = PlayerUpgradeData.get(sp);

                // Only one resource is granted per stack, with nuts taking precedence over
                // experience and experience over skill points. The value is multiplied by the
                // stack size, e.g. 16 items worth 3 nuts each add 48 nuts.
                if (nutValue > 0) {
                    data.addNuts(nutValue * stack.getCount());
                    sp.displayClientMessage(Component.literal("提交了 " + (nutValue * stack.getCount()) + " 螺母").withStyle(ChatFormatting.GOLD), true);
                } else if (expValue > 0) {
                    data.addExp(expValue * stack.getCount());
                    sp.displayClientMessage(Component.literal("提交了 " + (expValue * stack.getCount()) + " 点经验").withStyle(ChatFormatting.AQUA), true);
                } else {
                    data.addSkillPoints(spValue * stack.getCount());
                    sp.displayClientMessage(Component.literal("提交了 " + (spValue * stack.getCount()) + " 技能点").withStyle(ChatFormatting.GREEN), true);
                }

                // 清空提交物品（不退还）
                upgradeContainer.setItem(0, ItemStack.EMPTY);
                // Saves the data first, then reapplies attributes and pushes it to the client, so
                // all three see the same totals.
                PlayerUpgradeData.set(sp, data);
                PlayerUpgradeAttributes.apply(sp, data);
                PlayerUpgradeNetworkHandler.syncToClient(sp, data);

                expCost.set(0);
                breakthroughCost.set(0);
            } else if (!stack.isEmpty() && stack.getItem() instanceof IUpgradeableItem item) {
                if (item.upgradeWithMaterials()) {
                    expCost.set(0);
                } else {
                    // Uses the item's current level; an item without stats shows a cost of 0.
                    int nextLevelExp = item.getUpgradeStats(stack)
                                    .map(s -> AwarenessUpgradeManager.getExpForLevel(s, s.level))
                                    .orElse(0);
                    expCost.set(nextLevelExp);
                }

                // Stage defaults to 1 when the item has no stats.
                List<ItemStack> breakthroughMats = item.getBreakthroughMaterials(
                        stack, item.getUpgradeStats(stack).map(s -> s.stage).orElse(1));
                breakthroughCost.set(breakthroughMats.isEmpty() ? 0 : breakthroughMats.get(0).getCount());
            } else {
                expCost.set(0);
                breakthroughCost.set(0);
            }
        } finally {
            isProcessingSlotsChanged = false;
        }
    }

    /**
     * 检查是否有足够材料升级（所有物品型升级器通用）
     */
    public boolean hasEnoughUpgradeMaterials() {
        // For each listed material, sums matching counts over every slot of the player's inventory
        // container and compares the total to the required count. Matching is by item only,
        // through isSameItem. An empty list returns false.
        ItemStack stack = upgradeContainer.getItem(0);
        if (stack.isEmpty() || !(stack.getItem() instanceof IUpgradeableItem item)) return false;

        List<ItemStack> materials = item.getUpgradeMaterials(stack);
        if (materials.isEmpty()) return false;

        for (ItemStack mat : materials) {
            int has = 0;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack inv = player.getInventory().getItem(i);
                if (!inv.isEmpty() && ItemStack.isSameItem(inv, mat)) {
                    has += inv.getCount();
                }
            }
            if (has < mat.getCount()) return false;
        }
        return true;
    }

    /**
     * 检查是否有足够材料突破（所有物品）
     */
    public boolean hasEnoughMaterials() {
        ItemStack stack = upgradeContainer.getItem(0);
        if (stack.isEmpty() || !(stack.getItem() instanceof IUpgradeableItem item)) return false;

        // Breakthrough needs stats, because the required materials depend on the current stage.
        Optional<AwarenessUpgradeStats> stats = item.getUpgradeStats(stack);
        if (stats.isEmpty()) return false;

        List<ItemStack> required = item.getBreakthroughMaterials(stack, stats.get().stage);
        if (required.isEmpty()) return false;

        for (ItemStack req : required) {
            int count = 0;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack inv = player.getInventory().getItem(i);
                if (!inv.isEmpty() && ItemStack.isSameItem(inv, req)) {
                    count += inv.getCount();
                }
            }
            if (count < req.getCount()) return false;
        }
        return true;
    }

    /**
     * 检查背包中是否有足够的指定物品
     */
    private boolean hasEnoughItems(List<ItemStack> required) {
        // Same per-material counting as the two checks above. An empty list returns true, so
        // callers test for emptiness first.
        for (ItemStack req : required) {
            int count = 0;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack inv = player.getInventory().getItem(i);
                if (!inv.isEmpty() && ItemStack.isSameItem(inv, req)) {
                    count += inv.getCount();
                }
            }
            if (count < req.getCount()) return false;
        }
        return true;
    }

    /**
     * 检查是否有足够材料飞升（比武宝镯专用）
     */
    public boolean hasEnoughAscensionMaterials() {
        ItemStack stack = upgradeContainer.getItem(0);
        if (stack.isEmpty() || !(stack.getItem() instanceof ISkillWeapon weapon)) return false;
        List<ItemStack> required = weapon.getAscensionMaterials(stack);
        // Ascension applies only to ISkillWeapon items, and they must list at least one material.
        return !required.isEmpty() && hasEnoughItems(required);
    }

    /**
     * 消耗材料（通用）
     */
    private void consumeMaterials(List<ItemStack> required) {
        for (ItemStack req : required) {
            // Takes from the lowest inventory index first and stops once the requirement is met.
            // It does not check totals, so callers verify with a has-enough check beforehand.
            // Example: need 10, slot 3 holds 4 and slot 7 holds 8; slot 3 empties and slot 7 keeps
            // 2.
            int remaining = req.getCount();
            for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
                ItemStack inv = player.getInventory().getItem(i);
                if (!inv.isEmpty() && ItemStack.isSameItem(inv, req)) {
                    int consume = Math.min(remaining, inv.getCount());
                    inv.shrink(consume);
                    remaining -= consume;
                }
            }
        }
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Button actions run only on the server; the client call returns false.
        if (!(player instanceof ServerPlayer sp)) return false;

        ItemStack stack = upgradeContainer.getItem(0);
        if (stack.isEmpty()) return false;

        // 飞升按钮（比武宝镯专用，id=2）
        if (stack.getItem() instanceof ISkillWeapon weapon && id == 2) {
            List<ItemStack> materials = weapon.getAscensionMaterials(stack);
            if (!materials.isEmpty()) {
                // 检查材料
                if (!hasEnoughItems(materials)) return false;
                // 消耗材料
                consumeMaterials(materials);
                // 执行飞升
                weapon.ascend(stack);
                // 音效
                sp.level().playSound(null, sp.blockPosition(),
                        SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.2f);
                // Recomputes the costs for the changed item, and broadcastChanges pushes the slot
                // and data values to the client.
                slotsChanged(upgradeContainer);
                broadcastChanges();
                return true;
            }
            return false;
        }

        // 比武宝镯技能升级逻辑
        if (stack.getItem() instanceof ISkillWeapon weapon && id >= 100 && id < 108) {
            // Ids 100–107 map to skill indices 0–7, e.g. id 103 → skill 3.
            int skillIndex = id - 100;
            if (!weapon.skillUpgradable(skillIndex)) return false;

            int currentLevel = weapon.getSkillLevel(stack, skillIndex);
            if (currentLevel >= ISkillWeapon.MAX_SKILL_LEVEL) return false;

            PlayerUpgradeData data = PlayerUpgradeData.get(sp);
            // The skill point is spent only after the upgradable and max-level checks pass. If
            // none is available, nothing changes.
            if (!data.tryConsumeSkillPoint(1)) return false;

            weapon.setSkillLevel(stack, skillIndex, currentLevel + 1);
            PlayerUpgradeData.set(sp, data);
            PlayerUpgradeAttributes.apply(sp, data);
            PlayerUpgradeNetworkHandler.syncToClient(sp, data);
            sp.level().playSound(null, sp.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0f, 1.5f);
            slotsChanged(upgradeContainer);
            broadcastChanges();
            return true;
        }

        // IUpgradeableItem 升级/突破逻辑
        if (!(stack.getItem() instanceof IUpgradeableItem item)) return false;

        if (id == 0) {
            if (item.upgradeWithMaterials()) {
                // Material-based upgrades must have a non-empty list, enough items and canUpgrade
                // true before anything is consumed. Consumption happens before tryUpgrade runs.
                List<ItemStack> required = item.getUpgradeMaterials(stack);
                if (required.isEmpty() || !hasEnoughUpgradeMaterials()) return false;
                if (!item.canUpgrade(stack)) return false;
                consumeMaterials(required);
            } else {
                if (!item.canUpgrade(stack)) return false;
            }
            boolean success = item.tryUpgrade(stack, sp);
            if (success) {
                slotsChanged(upgradeContainer);
                broadcastChanges();
            }
            return success;
        } else if (id == 1) {
            if (!item.canBreakthrough(stack)) return false;
            Optional<AwarenessUpgradeStats> statsOpt = item.getUpgradeStats(stack);
            if (statsOpt.isEmpty()) return false;
            List<ItemStack> mats = item.getBreakthroughMaterials(stack, statsOpt.get().stage);
            // The stage-specific list is consumed before the breakthrough attempt and is passed on
            // to it as well.
            if (mats.isEmpty() || !hasEnoughMaterials()) return false;
            consumeMaterials(mats);
            boolean success = item.tryBreakthrough(stack, sp, mats);
            if (success) {
                slotsChanged(upgradeContainer);
                broadcastChanges();
            }
            return success;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click handler. From slot 0, the stack goes to slots 1–36, filling from the end.
        // From any other slot, only items that slot 0 accepts move there; anything else stays put.
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();

        if (index == 0) {
            if (!moveItemStackTo(stack, 1, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            if (stack.getItem() instanceof IUpgradeableItem || PlayerUpgradeItems.isSubmittable(stack)) {
                // Placing into slot 0 fires setChanged, so on the server a submittable stack is
                // converted at once.
                if (!moveItemStackTo(stack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                return ItemStack.EMPTY;
            }
        }

        // A fully moved stack leaves its source slot empty; a partial move just notifies the slot.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        return stack;
    }

    @Override
    public boolean stillValid(Player player) {
        // Never closes the menu on its own, whatever the player's position.
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the server returns the leftover stack; clearing the slot afterwards runs
        // slotsChanged again, which zeroes the costs.
        if (!player.level().isClientSide) {
            ItemStack stack = upgradeContainer.getItem(0);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
                upgradeContainer.setItem(0, ItemStack.EMPTY);
            }
        }
    }
}
