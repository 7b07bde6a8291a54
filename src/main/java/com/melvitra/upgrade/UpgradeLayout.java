/*
 * Computes fixed pixel positions for an upgrade screen from the screen size. The inventory and
 * hotbar are centred along the bottom, a panel sits in the lower-left, and the nut and skill-point
 * readouts are anchored to the right edge. A central area holds the item, the info text, the skill
 * list and the ascension section. Every position is a final field set once in the private
 * constructor, which only compute calls.
 */
package com.melvitra.upgrade;

/**
 * 通用升级界面布局计算器。
 */
public final class UpgradeLayout {

    /** 物品槽尺寸 */
    public static final int SLOT = 18;
    /** 顶部栏高度 */
    public static final int HEADER_HEIGHT = 40;

    public final int width, height;

    public final int itemX, itemY;
    public final int infoX, infoY;

    public final int invX, invMainY, hotbarY;

    public final int bottomBarTop;
    public final int panelX, panelY, panelW, panelH;
    public final int nutX, nutY;
    public final int spX, spY;

    public final int centerX, centerY, centerW, centerH;

    public final int weaponAscX, weaponAscY;

    public final int skillX, skillY;
    public final int skillDescX, skillDescY, skillDescW, skillDescH;

    private UpgradeLayout(int width, int height) {
        this.width = width;
        this.height = height;

        int cx = width / 2;
        // 81 is half of nine 18-pixel slots, which centres the hotbar. The 54 below is three slot
        // rows.
        this.invX = cx - 81;
        this.hotbarY = height - SLOT - 8;
        this.invMainY = hotbarY - 54 - 4;

        this.bottomBarTop = invMainY - 22;

        this.panelW = 140;
        this.panelH = 116;
        this.panelX = 12;
        this.panelY = height - panelH - 12;
        this.nutX = width - 12;
        this.nutY = 50;
        this.spX = width - 12;
        this.spY = 74;

        this.centerX = 12;
        this.centerY = 46;
        this.centerW = width - 24;
        // At the 320×240 minimum, panelY is 112, centerH is 62 and weaponAscY is max(158, 50) =
        // 158. skillX is 118, skillDescW is 94 and skillDescH is 32.
        this.centerH = panelY - 4 - centerY;

        this.itemX = centerX + 12;
        this.itemY = centerY + 12;
        this.infoX = itemX + SLOT + 14;
        this.infoY = itemY + 2;

        this.weaponAscX = centerX + 12;
        this.weaponAscY = Math.max(centerY + 112, centerY + centerH - 58);

        this.skillX = centerX + centerW - 174 - 16;
        this.skillY = centerY + 50;

        this.skillDescX = centerX + 12;
        this.skillDescY = centerY + 72;
        this.skillDescW = skillX - 12 - skillDescX;
        this.skillDescH = Math.max(0, weaponAscY - 8 - skillDescY);
    }

    /** 计算布局，尺寸最小按 320x240 处理 */
    public static UpgradeLayout compute(int width, int height) {
        // Clamping keeps derived sizes such as centerW from shrinking below the values computed
        // for 320×240.
        return new UpgradeLayout(Math.max(width, 320), Math.max(height, 240));
    }
}
