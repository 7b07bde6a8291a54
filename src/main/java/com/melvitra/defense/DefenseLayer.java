package com.melvitra.defense;

import net.minecraft.world.entity.player.Player;

/**
 * 防御层接口。
 * 每个实现代表一个独立的防御系统 (如护盾、护甲等)。
 * 防御层按固定优先级从外向内结算伤害。
 */
public interface DefenseLayer {
    /** 返回此防御层的类型 */
    DefenseLayerType getType();

    /** 获取当前剩余值，如护盾值、护甲值 */
    float getCurrent(Player player);

    /** 获取最大值 */
    float getMax(Player player);

    /**
     * 对此防御层结算伤害。
     * @param player 玩家
     * @param damage 输入伤害
     * @return 穿透此层的剩余伤害
     */
    float applyDamage(Player player, float damage);

    /** 此防御层当前是否生效 */
    boolean isActive(Player player);
}
