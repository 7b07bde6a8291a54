/*
 * Draws and runs a full-window upgrade screen for an UpgradeMenu container. init sizes the screen
 * to the whole GUI area, centres a canvas of the layout's size, gets an optional overlay renderer
 * and builds every button. renderBg paints the panels and slots. renderLabels draws the player's
 * level and promotion data, the slotted item's enhancement data, and the skill and ascension
 * sections, and it resets each button's active and visible flags on every frame. Item actions go
 * to the server menu as container button ids: 0 enhance, 1 breakthrough, 2 ascend, 100 plus the
 * slot for a skill upgrade. Level-up and promotion go through PlayerUpgradeNetworkHandler instead.
 * init must run before any render call because layout is only set there.
 */
package com.melvitra.client.menu;

import com.melvitra.client.gui.IcyGuiStyle;
import com.melvitra.client.gui.PgrButton;
import com.melvitra.client.upgrade.IUpgradeScreenRenderer;
import com.melvitra.client.upgrade.UpgradeScreenRendererManager;
import com.melvitra.menu.UpgradeMenu;
import com.melvitra.network.ClientUpgradeCache;
import com.melvitra.network.PlayerUpgradeNetworkHandler;
import com.melvitra.upgrade.AwarenessUpgradeManager;
import com.melvitra.upgrade.AwarenessUpgradeStats;
import com.melvitra.upgrade.ISkillWeapon;
import com.melvitra.upgrade.IUpgradeableItem;
import com.melvitra.upgrade.PlayerUpgradeData;
import com.melvitra.upgrade.UpgradeLayout;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class UpgradeMenuScreen extends AbstractContainerScreen<UpgradeMenu> {
    /** 信息区行高。 */
    private static final int LINE_HEIGHT = 14;

    /** 主操作按钮（强化/突破）。 */
    private PgrButton upgradeButton;
    /**
     * Both toolbar buttons start active and are re-evaluated every frame in renderLabels from the
     * slotted item and the menu's cost checks.
     */
    private PgrButton breakthroughButton;
    /** 面板按钮（升级/晋升）。 */
    private PgrButton levelUpButton;
    /**
     * These two take their active flags from the cached player data's canLevelUp and canPromote
     * rather than from the slotted item.
     */
    private PgrButton promoteButton;

    /** 技能槽按钮（8 个，分三行；仅技能武器模式可见）。 */
    private final PgrButton[] skillButtons = new PgrButton[ISkillWeapon.SKILL_COUNT];
    /** 升级当前选中技能按钮。 */
    private PgrButton skillUpgradeButton;
    /** 技能进阶按钮。 */
    private PgrButton ascendButton;
    /** 当前选中的技能排布槽位（0-7）。 */
    private int selectedSkill = 0;

    /** 覆盖层提供的界面渲染器，可能为空。 */
    private IUpgradeScreenRenderer renderer;
    /** 布局（init() 中从菜单获取）。 */
    private UpgradeLayout layout;

    public UpgradeMenuScreen(UpgradeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 初始占位值，实际尺寸在 init() 中按 layout 重设
        this.imageWidth = 200;
        this.imageHeight = 248;
    }

    @Override
    protected void init() {
        // 窗口模式：画布铺满整块 GUI 画面（GUI 缩放后的可视客户区）
        this.imageWidth = this.width;
        this.imageHeight = this.height;
        // imageWidth and imageHeight must be set before super.init, which derives leftPos and
        // topPos from them. Those two values are then overwritten so that the layout's own width
        // and height are centred.
        super.init();
        this.layout = this.menu.getLayout();
        // For example, a 480 px wide screen with a 400 px layout gives leftPos 40. A layout wider
        // than the screen gives a negative offset, such as (300 - 400) / 2 = -50.
        this.leftPos = (this.width - layout.width) / 2;
        this.topPos = (this.height - layout.height) / 2;

        // 获取覆盖层提供的渲染器并初始化
        this.renderer = UpgradeScreenRendererManager.getRenderer();
        // getRenderer may return null. Both uses of renderer in this class check for null, so
        // without an overlay the screen falls back to its own flat fill.
        if (this.renderer != null) {
            this.renderer.init(this);
        }

        // 顶部工具栏：强化 / 突破（相对画布原点定位）
        int bx = this.leftPos + 24, by = this.topPos + 9;
        // The click is dropped when gameMode is null. Otherwise the id is sent for this menu's
        // containerId.
        upgradeButton = new PgrButton(bx, by, 80, 22, Component.literal("强化"),
                b -> { if (this.minecraft.gameMode != null) this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0); });
        breakthroughButton = new PgrButton(bx + 88, by, 80, 22, Component.literal("突破"),
                b -> { if (this.minecraft.gameMode != null) this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 1); });

        // 面板按钮（相对画布原点定位）：升级 / 晋升
        int panelBtnY = this.topPos + layout.panelY + layout.panelH - 28;
        // Both panel buttons sit 28 px above the panel's bottom edge, 4 px in from each side. With
        // panelW 200, promote starts at panelX + 200 - 4 - 64 = panelX + 132.
        levelUpButton = new PgrButton(this.leftPos + layout.panelX + 4, panelBtnY, 64, 20,
                Component.literal("升级"), b -> PlayerUpgradeNetworkHandler.sendUpgrade());
        promoteButton = new PgrButton(this.leftPos + layout.panelX + layout.panelW - 4 - 64, panelBtnY, 64, 20,
                Component.literal("晋升"), b -> PlayerUpgradeNetworkHandler.sendPromote());

        // 技能槽按钮（三行：3 / 2 / 3，仅技能武器模式可见）：点击选中技能
        for (int i = 0; i < ISkillWeapon.SKILL_COUNT; i++) {
            final int idx = i;
            // Slots 0-2 fill row 0, slots 3-4 fill row 1 and slots 5-7 fill row 2. For example, i
            // = 6 gives r = 2 and c = 1, so that button lands 60 px right of and 52 px below the
            // skill origin. renderLabels repeats this mapping for the highlight frame, so the two
            // must change together.
            int r = i <= 2 ? 0 : (i <= 4 ? 1 : 2), c = i <= 2 ? i : (i <= 4 ? i - 2 : i - 5);
            PgrButton sb = new PgrButton(
                    this.leftPos + layout.skillX + c * 60,
                    this.topPos + layout.skillY + r * 26, 54, 20,
                    Component.empty(),
                    b -> selectedSkill = idx);
            // Skill buttons start hidden. renderLabels shows them on each frame only while the
            // slotted item supports skill upgrade.
            sb.visible = false;
            skillButtons[i] = sb;
            this.addRenderableWidget(sb);
        }
        // 技能槽下方：升级选中技能
        skillUpgradeButton = new PgrButton(this.leftPos + layout.skillX, this.topPos + layout.skillY + 78, 174, 20,
                Component.literal("升级技能"),
                b -> {
                    // Selecting slot 3 sends id 103. The 100 offset keeps skill ids clear of the
                    // 0, 1 and 2 used by the other item buttons.
                    if (this.minecraft.gameMode != null)
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 100 + selectedSkill);
                });
        skillUpgradeButton.visible = false;
        // 进阶按钮：靠右对齐于进阶效果区
        int ascEffectW = layout.skillX - 24 - layout.weaponAscX;
        // ascEffectW is the gap from the ascension area to 24 px left of the skill area, and the
        // 56 px button is right-aligned inside it. For example, weaponAscX 20 and skillX 220 give
        // a width of 176 and an x offset of 120. A gap under 56 px pins the button to the left
        // edge through max(0, ...).
        ascendButton = new PgrButton(
                this.leftPos + layout.weaponAscX + Math.max(0, (ascEffectW - 56)),
                this.topPos + layout.weaponAscY, 56, 20, Component.literal("进阶"),
                b -> {
                    if (this.minecraft.gameMode != null)
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 2);
                });
        ascendButton.visible = false;

        this.addRenderableWidget(upgradeButton);
        this.addRenderableWidget(breakthroughButton);
        this.addRenderableWidget(levelUpButton);
        this.addRenderableWidget(promoteButton);
        this.addRenderableWidget(skillUpgradeButton);
        this.addRenderableWidget(ascendButton);
    }

    /**
     * Coordinates here are absolute screen positions, so every canvas element adds leftPos and
     * topPos.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 半透明背景
        if (renderer != null) {
            // The overlay renderer gets the whole screen rectangle, not just the canvas.
            renderer.renderBackground(guiGraphics, 0, 0, this.width, this.height, partialTick);
        } else {
            guiGraphics.fill(0, 0, this.width, this.height, 0xE0101418);
        }

        // 画布内容：顶部强化条 + 中部装备显示 + 底部背包（窗口模式下不画独立外框）
        int r = leftPos + layout.width, b = topPos + layout.height;
        // 中部主面板：顶部强化条下方 ~ 升级面板上方
        int panelX = leftPos + 12, panelY = topPos + UpgradeLayout.HEADER_HEIGHT + 6;
        int panelW = layout.width - 24;
        int panelH = (layout.panelY - 4) - (UpgradeLayout.HEADER_HEIGHT + 6);
        // panelH runs from 6 px below the header to 4 px above the upgrade panel. For example,
        // HEADER_HEIGHT 40 and panelY 180 give 176 - 46 = 130. Layouts that leave 8 px or less get
        // no panel.
        if (panelH > 8) {
            IcyGuiStyle.panel(guiGraphics, panelX, panelY, panelW, panelH);
        }

        // 顶部强化条（顶部强化模块）
        guiGraphics.fill(leftPos, topPos, r, topPos + UpgradeLayout.HEADER_HEIGHT, 0xC00A0E12);
        // This 2 px accent is drawn over the top edge of the header fill, so it must come after
        // that fill.
        guiGraphics.fill(leftPos, topPos, r, topPos + 2, 0xFFD23A3A);
        // 强化条底部边线
        guiGraphics.fill(leftPos, topPos + UpgradeLayout.HEADER_HEIGHT, r, topPos + UpgradeLayout.HEADER_HEIGHT + 1, 0x55E6EBF0);

        // 底部背包区
        guiGraphics.fill(leftPos, topPos + layout.bottomBarTop, r, b, 0xC00A0E12);
        // 背包区顶内侧高光边线
        guiGraphics.fill(leftPos + layout.panelX + layout.panelW + 4, topPos + layout.bottomBarTop, r, topPos + layout.bottomBarTop + 1, 0x55E6EBF0);
        // 底部装饰条
        guiGraphics.fill(leftPos, b - 2, r, b, 0x66D23A3A);
        // 升级面板
        int px = leftPos + layout.panelX, py = topPos + layout.panelY;
        IcyGuiStyle.panel(guiGraphics, px, py, layout.panelW, layout.panelH);
        // 螺母面板
        {
            int mw = 70, mh = 20;
            // The boxes are right-aligned 12 px from the canvas edge. Their 70 px width puts the
            // centre at width - 12 - 35, which is where renderLabels centres the nut and
            // skill-point text. That text's y comes from layout.nutY and layout.spY, not from
            // these fixed 44 and 68 offsets.
            int mx = leftPos + layout.width - mw - 12;
            int my = topPos + 44;
            IcyGuiStyle.panel(guiGraphics, mx, my, mw, mh);
            // 技能点面板
            IcyGuiStyle.panel(guiGraphics, mx, my + 24, mw, mh);
        }

        // 技能武器：技能描述框及其与技能槽区之间的分隔线
        {
            // Slot 0 holds the item being upgraded. renderLabels uses the same weapon and
            // supportsSkillUpgrade test for skill mode, so this frame and the skill buttons appear
            // together.
            ItemStack stack = this.menu.slots.get(0).getItem();
            if (!stack.isEmpty() && stack.getItem() instanceof ISkillWeapon weapon && weapon.supportsSkillUpgrade(stack)) {
                // The frame starts 4 px up and left of the description text origin, and it is
                // skipped when the layout gives it less than 24 px of height.
                if (layout.skillDescH >= 24)
                    IcyGuiStyle.frame(guiGraphics, leftPos + layout.skillDescX - 4, topPos + layout.skillDescY - 4, layout.skillDescW, layout.skillDescH, 0x55E6EBF0);
                // 槽区与描述框之间的垂直分隔（细线）
                guiGraphics.fill(leftPos + layout.skillX - 12, topPos + layout.centerY + 8, leftPos + layout.skillX - 11,
                        topPos + layout.centerY + layout.centerH - 8, 0x55E6EBF0);
            }
        }

        // 绘制槽位（坐标相对画布）
        for (Slot slot : this.menu.slots) {
            // Slot positions are canvas-relative, hence the offset. Only slot index 0 gets the
            // highlighted style.
            IcyGuiStyle.slot(guiGraphics, leftPos + slot.x, topPos + slot.y, slot.index == 0);
        }
    }

    /**
     * The container screen draws labels after translating to leftPos and topPos, so every
     * coordinate here is canvas-relative, unlike renderBg. Besides drawing text, this method sets
     * every button's active and visible state on each frame.
     */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 标题（带主体色下划线装饰）
        int tcx = layout.width / 2;
        guiGraphics.drawCenteredString(this.font, this.title, tcx, 15, 0xFFF2F5F7);
        // The underline extends 12 px past each side of the title. A 100 px title gives half = 62,
        // so the bar is 124 px wide and centred on tcx.
        int half = this.font.width(this.title) / 2 + 12;
        guiGraphics.fill(tcx - half, 25, tcx + half, 27, 0xFFD23A3A);
        // 背包区标签
        guiGraphics.drawString(this.font, this.playerInventoryTitle, layout.invX, layout.invMainY - 12, 0xFF97A3AE, false);

        // 等级信息
        var data = ClientUpgradeCache.get();
        // Rows in the level panel advance by LINE_HEIGHT - 2, which is 12 px. The item info block
        // further down uses the full 14 px.
        int px = layout.panelX + 6, py = layout.panelY + 6;
        guiGraphics.drawString(this.font,
                Component.literal("Lv." + data.level + "/" + PlayerUpgradeData.MAX_LEVEL).withStyle(ChatFormatting.WHITE),
                px, py, 0xFFF2F5F7, false);
        py += LINE_HEIGHT - 2;
        // 经验进度
        int nextExp = PlayerUpgradeData.getExpForLevel(data.level);
        // At or above MAX_LEVEL the progress text becomes MAX, even though nextExp is still
        // computed.
        String expText = data.level >= PlayerUpgradeData.MAX_LEVEL ? "MAX" : (data.exp + "/" + nextExp);
        guiGraphics.drawString(this.font,
                Component.literal("经验: " + expText).withStyle(ChatFormatting.GRAY),
                px, py, 0xFF97A3AE, false);
        py += LINE_HEIGHT - 2;
        // 合计属性紧凑显示
        String attrs = "属性: +" + (int)data.getMaxHealthBonus() + "生 +" + (int)data.getAttackDamageBonus() + "攻 +" + (int)data.getDefenseBonus() + "防 +" + (int)data.getCriticalBonus() + "会";
        // The int casts truncate each bonus, so a bonus of 2.9 shows as +2.
        guiGraphics.drawString(this.font,
                Component.literal(attrs).withStyle(ChatFormatting.AQUA),
                px, py, 0xFF97A3AE, false);
        py += LINE_HEIGHT - 2;
        // 阶级
        PlayerUpgradeData.Promotion cur = data.getCurrentPromotion();
        // 阶级名后绘制进度标记，已达到的点亮
        guiGraphics.drawString(this.font, "阶级: ", px, py, 0xFF97A3AE, false);
        int prx = px + this.font.width("阶级: ");
        guiGraphics.drawString(this.font,
                Component.literal(cur.tierName()).withStyle(ChatFormatting.BOLD),
                prx, py, cur.tierColor(), false);
        // The advance measures the bold component because bold text is wider than plain text. Pips
        // start 4 px after the tier name and step 9 px, and the first pipsLit of them are drawn
        // lit.
        prx += this.font.width(Component.literal(cur.tierName()).withStyle(ChatFormatting.BOLD)) + 4;
        for (int pi = 0; pi < cur.pipsTotal(); pi++) {
            IcyGuiStyle.rankBadge(guiGraphics, prx, py + 1, pi < cur.pipsLit(), cur.tierColor());
            prx += 9;
        }
        py += LINE_HEIGHT - 2;
        // 晋升需求与下一阶加成
        if (data.promotionStage < PlayerUpgradeData.Promotion.maxIndex()) {
            // This branch runs only below the highest promotion stage. At the top, a single
            // max-tier line replaces both rows.
            PlayerUpgradeData.Promotion nxt = data.getNextPromotion();
            String pinfo = "晋升: Lv." + nxt.requiredLevel + " 螺母:" + nxt.nutCost;
            guiGraphics.drawString(this.font,
                    Component.literal(pinfo).withStyle(ChatFormatting.YELLOW),
                    px, py, 0xFF97A3AE, false);
            py += LINE_HEIGHT - 2;
            String pattrs = "+" + nxt.maxHealth + "生 +" + nxt.attackDamage + "攻 +" + nxt.defense + "防 +" + nxt.getCritical() + "会";
            guiGraphics.drawString(this.font,
                    Component.literal(pattrs).withStyle(ChatFormatting.GREEN),
                    px, py, 0xFF97A3AE, false);
        } else {
            guiGraphics.drawString(this.font,
                    Component.literal("已是最高阶级").withStyle(ChatFormatting.GOLD),
                    px, py, 0xFF97A3AE, false);
        }

        // 按钮状态刷新
        levelUpButton.active = data.canLevelUp();
        promoteButton.active = data.canPromote();

        // 右上角：螺母 / 技能点
        Component nutTxt = Component.literal("螺母: " + data.nuts)
                .withStyle(ChatFormatting.GOLD);
        guiGraphics.drawCenteredString(this.font, nutTxt, layout.width - 12 - 35, layout.nutY, 0xFFF2F5F7);
        Component spTxt = Component.literal("技能点: " + data.skillPoints)
                .withStyle(ChatFormatting.GREEN);
        guiGraphics.drawCenteredString(this.font, spTxt, layout.width - 12 - 35, layout.spY, 0xFFF2F5F7);

        // 信息区：强化等级与消耗
        ItemStack stack = this.menu.slots.get(0).getItem();
        boolean canUp = false, canBt = false;
        boolean materialMode = false;
        // playerExp is the player's experience level, not points. Without a local player it is 0,
        // which keeps the exp-mode enhance button off.
        int expCost = this.menu.getExpCost();
        int playerExp = this.minecraft.player != null
                ? this.minecraft.player.experienceLevel : 0;
        int px0 = layout.infoX, py0 = layout.infoY;
        // An empty slot or an item that is not upgradeable skips this whole block. canUp and canBt
        // then stay false, so both toolbar buttons are disabled.
        if (!stack.isEmpty() && stack.getItem() instanceof IUpgradeableItem upgradeable) {
            materialMode = upgradeable.upgradeWithMaterials();
            Optional<AwarenessUpgradeStats> stats = upgradeable.getUpgradeStats(stack);
            if (stats.isPresent()) {
                AwarenessUpgradeStats s = stats.get();
                int maxLv = AwarenessUpgradeManager.getMaxLevel(s.stage, s.rank);
                int maxSt = AwarenessUpgradeManager.getMaxStage(s.rank);
                // full needs both the current stage's level cap and the last stage. For example,
                // stage 2 of 3 at its cap is not full, and it gets the breakthrough text below.
                boolean full = s.level >= maxLv && s.stage >= maxSt;
                guiGraphics.drawString(this.font,
                    Component.literal("阶段" + s.stage + "/" + maxSt + "-Lv." + s.level + "/" + maxLv)
                        .withStyle(full ? ChatFormatting.GOLD : ChatFormatting.WHITE),
                    px0, py0, 0xFFF2F5F7, false);
                py0 += LINE_HEIGHT;

                if (materialMode) {
                    // 材料升级：显示材料消耗
                    if (s.level < maxLv) {
                        // Upgrade materials are listed only below the level cap, one 14 px row per
                        // stack.
                        var items = upgradeable.getUpgradeMaterials(stack);
                        for (ItemStack mat : items) {
                            // The description id is wrapped back into a translatable component so
                            // the name shows in the client's language.
                            String matName = mat.getItem().getDescriptionId();
                            // 显示材料数量，不显示背包中的数量
                            guiGraphics.drawString(this.font,
                                Component.literal("升级材料: " + Component.translatable(matName).getString() + " x" + mat.getCount())
                                    .withStyle(ChatFormatting.YELLOW),
                                px0, py0, 0xFFF2F5F7, false);
                            py0 += LINE_HEIGHT;
                        }
                    }
                } else {
                    // The line turns green once playerExp reaches expCost, which matches part of
                    // the exp-mode enable rule.
                    guiGraphics.drawString(this.font,
                        Component.literal("所需经验: " + expCost).withStyle(expCost <= playerExp ? ChatFormatting.GREEN : ChatFormatting.RED),
                        px0, py0, 0xFFF2F5F7, false);
                    py0 += LINE_HEIGHT;
                    guiGraphics.drawString(this.font,
                        Component.literal("当前经验: " + playerExp).withStyle(ChatFormatting.BLUE),
                        px0, py0, 0xFFF2F5F7, false);
                    py0 += LINE_HEIGHT;
                }

                // 未满级时显示下一级，满级可突破时显示突破所需材料
                if (s.level < maxLv) {
                    // 显示下一级信息
                    guiGraphics.drawString(this.font,
                        Component.literal("升级后阶段" + s.stage + "-Lv." + (s.level + 1))
                            .withStyle(ChatFormatting.GRAY),
                        px0, py0, 0xFFF2F5F7, false);
                } else if (s.stage < maxSt) {
                    // 显示突破信息
                    guiGraphics.drawString(this.font,
                        Component.literal("已满级，可突破至阶段" + (s.stage + 1))
                            .withStyle(ChatFormatting.GOLD),
                        px0, py0, 0xFFF2F5F7, false);
                    py0 += LINE_HEIGHT;
                    // 显示突破材料
                    List<ItemStack> mats = upgradeable.getBreakthroughMaterials(stack, s.stage);
                    // Breakthrough materials are looked up for the current stage, with one row per
                    // stack.
                    for (ItemStack mat : mats) {

                        String matName = mat.getItem().getDescriptionId();
                        guiGraphics.drawString(this.font,
                            Component.literal("突破材料: " + Component.translatable(matName).getString() + " x" + mat.getCount())
                                .withStyle(ChatFormatting.YELLOW),
                            px0, py0, 0xFFF2F5F7, false);
                        py0 += LINE_HEIGHT;
                    }
                } else {
                    guiGraphics.drawString(this.font,
                        Component.literal("已满阶满级").withStyle(ChatFormatting.GOLD),
                        px0, py0, 0xFFF2F5F7, false);
                }
            }
            // These flags are read even when getUpgradeStats is empty, so the buttons can be
            // enabled while no stats text is shown.
            canUp = upgradeable.canUpgrade(stack);
            canBt = upgradeable.canBreakthrough(stack);
        }
        // Material mode ignores expCost completely. Exp mode needs a positive cost, enough levels
        // and canUp. For example, expCost 5 with playerExp 4 leaves the button off.
        if (materialMode) {
            upgradeButton.active = canUp && this.menu.hasEnoughUpgradeMaterials();
        } else {
            upgradeButton.active = expCost > 0 && expCost <= playerExp && canUp;
        }
        // A breakthrough cost of 0 from the menu disables the button even when the item allows a
        // breakthrough.
        breakthroughButton.active = this.menu.getBreakthroughCost() > 0 && this.menu.hasEnoughMaterials() && canBt;

        // === 技能槽 & 进阶（技能武器模式：技能槽 + 选中技能信息 + 技能升级；所有武器：进阶） ===
        boolean isWeapon = !stack.isEmpty() && stack.getItem() instanceof ISkillWeapon;
        ISkillWeapon wpn = isWeapon ? (ISkillWeapon) stack.getItem() : null;
        // Skill mode needs a weapon that also supports skill upgrade for this stack. A plain
        // weapon still gets the ascension section.
        boolean skillMode = isWeapon && wpn.supportsSkillUpgrade(stack);
        // 仅技能武器模式显示技能槽
        for (int i = 0; i < ISkillWeapon.SKILL_COUNT; i++) {
            PgrButton sb = this.skillButtons[i];
            sb.visible = skillMode;
            // Each label is the skill name followed by its current level for this stack.
            if (skillMode) sb.setMessage(Component.literal(wpn.skillName(i) + " " + wpn.getSkillLevel(stack, i)));
        }
        // The button's active flag and label are set further down under the same upgradable
        // condition, so they are current whenever the button is visible.
        this.skillUpgradeButton.visible = skillMode && wpn.skillUpgradable(selectedSkill);
        this.ascendButton.visible = isWeapon; // 进阶按钮仅武器模式
        if (isWeapon) {
            if (skillMode) {
                // 排布区：选中槽高亮边框
                int sr = selectedSkill <= 2 ? 0 : (selectedSkill <= 4 ? 1 : 2), sc = selectedSkill <= 2 ? selectedSkill : (selectedSkill <= 4 ? selectedSkill - 2 : selectedSkill - 5);
                // The frame is 2 px larger on every side than the 54x20 skill button it surrounds.
                int hlx = this.layout.skillX + sc * 60, hly = this.layout.skillY + sr * 26;
                IcyGuiStyle.frame(guiGraphics, hlx - 2, hly - 2, 58, 24, 0xFFD23A3A);
                // 选中技能简介（自动换行，避免描述过长溢出）
                int sl = wpn.getSkillLevel(stack, selectedSkill); boolean upgrade = wpn.skillUpgradable(selectedSkill);
                int ix = this.layout.skillDescX, iy = this.layout.skillDescY;
                // The multiplier is shown only for upgradable skills, as a rounded percentage; for
                // example, 1.5 becomes 150%.
                Component head = Component.literal(wpn.skillName(selectedSkill) + "  Lv." + sl + "/" + ISkillWeapon.MAX_SKILL_LEVEL + (upgrade ? "  倍率" + Math.round(wpn.skillMultiplier(stack, selectedSkill) * 100) + "%" : ""));
                guiGraphics.drawString(this.font, head, ix, iy, 0xFFF2F5F7, false); iy += 13;
                String desc = wpn.skillDesc(selectedSkill, sl);
                // 描述自动换行，限在模块高度内
                int descMaxY = this.layout.skillDescY + this.layout.skillDescH - 4;
                // Wrap width is at least 40 so a narrow layout still yields usable lines. A line
                // is drawn only if it ends by descMaxY, the frame's bottom edge.
                for (FormattedCharSequence line : this.font.split(Component.literal(desc), Math.max(40, this.layout.skillDescW - 12))) {
                    // Rows step 11 px below the 13 px header gap. The break drops every remaining
                    // line once one line fails the fit check.
                    if (iy + this.font.lineHeight > descMaxY) break; guiGraphics.drawString(this.font, line, ix, iy, 0xFF97A3AE, false); iy += 11; }
                // An upgrade needs a level below MAX_SKILL_LEVEL and at least one skill point. At
                // the cap the label switches to the maxed text, and the button stays visible but
                // inactive.
                if (upgrade) { this.skillUpgradeButton.active = sl < ISkillWeapon.MAX_SKILL_LEVEL && data.skillPoints >= 1; this.skillUpgradeButton.setMessage(Component.literal(sl >= ISkillWeapon.MAX_SKILL_LEVEL ? "已满级" : "升级技能 (技能点×1)")); }
            }
            // 进阶模块：阶级 + 可视化进度点 + 材料 + 效果（带换行）
            int asc = wpn.getAscension(stack);
            int ax = this.layout.weaponAscX, ay = this.layout.weaponAscY;
            guiGraphics.drawString(this.font, "阶级: ", ax, ay + 4, 0xFF97A3AE, false);
            int rx = ax + this.font.width("阶级: ");
            // 进阶阶级名称按进度着色，紧随标签之后
            ChatFormatting col = switch (asc) { case 1 -> ChatFormatting.BLUE; case 2 -> ChatFormatting.GOLD; case 3 -> ChatFormatting.RED; default -> ChatFormatting.WHITE; };
            // Ascension 1-3 each get their own colour, while 0 and any other value fall back to
            // white. The tier name comes from a translation key built from asc.
            Component rankName = Component.translatable("ascension.icy_punishing." + asc).withStyle(col, ChatFormatting.BOLD);
            guiGraphics.drawString(this.font, rankName, rx, ay + 4, 0xFFF2F5F7, false);
            rx += this.font.width(rankName) + 6;
            // One badge is drawn per maxAscension step, with the first asc lit. For example, asc 2
            // of 3 gives two lit badges and one dim badge.
            for (int i = 0; i < wpn.maxAscension(); i++) { IcyGuiStyle.rankBadge(guiGraphics, rx, ay + 5, i < asc, 0xFFD23A3A); rx += 9; }
            List<ItemStack> mats = wpn.getAscensionMaterials(stack);
            // An empty materials list is treated as the top ascension and disables the button
            // without asking the menu. Otherwise only the first material stack is listed.
            if (mats.isEmpty()) {
                guiGraphics.drawString(this.font, Component.literal("已是最高阶级").withStyle(ChatFormatting.GOLD), ax, ay + 18, 0xFF97A3AE, false);
                this.ascendButton.active = false;
            } else {
                ItemStack need = mats.get(0);
                guiGraphics.drawString(this.font, Component.literal("进阶消耗: " + need.getHoverName().getString() + " ×" + need.getCount()).withStyle(ChatFormatting.YELLOW), ax, ay + 18, 0xFF97A3AE, false);
                this.ascendButton.active = this.menu.hasEnoughAscensionMaterials();
            }
            // 进阶效果：当前 / 下一阶（自动换行）
            int effW = Math.max(120, this.layout.skillX - 24 - ax);
            // effW uses the same gap as ascEffectW in init, but it never drops below 120 px.
            int ey = ay + 32;
            // curEff is null at asc 0 and nxtEff is null at the top ascension, and each shows the
            // placeholder text instead.
            String curEff = asc > 0 ? wpn.ascensionEffect(asc) : null;
            String nxtEff = asc < wpn.maxAscension() ? wpn.ascensionEffect(asc + 1) : null;
            // drawWrapped returns the y below the current-effect block, so the next-effect block
            // starts right after it. That block is skipped at max ascension.
            ey = drawWrapped(guiGraphics, "当前进阶效果: " + (curEff != null ? curEff : "无"), ax, ey, effW, curEff != null ? 0xFFF2F5F7 : 0xFF97A3AE);
            if (asc < wpn.maxAscension()) drawWrapped(guiGraphics, "下一阶效果: " + (nxtEff != null ? nxtEff : "无"), ax, ey, effW, 0xFF97A3AE);
        }
    }
    /** 自动换行绘制，返回下一段的起始 Y。 */
    private int drawWrapped(GuiGraphics g, String text, int x, int y, int maxW, int color) {
        // Each wrapped line steps 11 px, and the return adds 1 px between blocks. For example, two
        // lines starting at y 100 return 123.
        for (FormattedCharSequence line : this.font.split(Component.literal(text), maxW)) {
            g.drawString(this.font, line, x, y, color, false); y += 11;
        }
        return y + 1;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: the dimmed background, then the container screen's own drawing, then the
        // overlay extras, and the tooltip last so nothing covers it.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        
        // 渲染覆盖层额外元素
        if (renderer != null) {
            // The overlay gets this screen and the mouse position, so it can read screen state and
            // react to hover.
            renderer.renderAdditional(guiGraphics, this, partialTick, mouseX, mouseY);
        }
        
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
