/*
 * Mirrors a player's PlayerUpgradeData onto four attributes as flat permanent modifiers: max
 * health, attack damage, and the mod's defense and critical strike chance. Each attribute gets one
 * modifier keyed by a fixed id. apply recomputes all four from the data's bonus getters, and clear
 * removes them. Both methods do nothing for a null player and skip any attribute the player does
 * not have. apply must be called again after the data changes, because each modifier amount is
 * fixed when it is added.
 */
package com.melvitra.upgrade;

import com.melvitra.init.ModAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * 玩家升级系统 - 属性管理器
 *
 * <p>把 {@link PlayerUpgradeData} 中的升级加成通过属性修改器
 * 注册到玩家的对应属性上。</p>
 *
 * <p>使用稳定的 {@link ResourceLocation} 作为修改器 ID，反复 apply / clear
 * 不会重复添加修改器。</p>
 */
public class PlayerUpgradeAttributes {

    /**
     * Fixed ids let removeModifier find exactly the modifier this class added. That lets apply
     * replace it instead of stacking a second one.
     */
    private static final ResourceLocation HEALTH_ID =
            ResourceLocation.fromNamespaceAndPath("icy_lib", "player_upgrade_health");
    private static final ResourceLocation ATTACK_ID =
            ResourceLocation.fromNamespaceAndPath("icy_lib", "player_upgrade_attack");
    private static final ResourceLocation DEFENSE_ID =
            ResourceLocation.fromNamespaceAndPath("icy_lib", "player_upgrade_defense");
    private static final ResourceLocation CRITICAL_ID =
            ResourceLocation.fromNamespaceAndPath("icy_lib", "player_upgrade_critical");

    /** 按当前等级数据刷新各属性的修改器值 */
    public static void apply(Player player, PlayerUpgradeData data) {
        if (player == null) return;

        AttributeInstance hp = player.getAttribute(Attributes.MAX_HEALTH);
        if (hp != null) {
            // Removing first means repeated apply calls leave at most one modifier. It also clears
            // the modifier when the bonus has dropped to zero.
            hp.removeModifier(HEALTH_ID);
            // Only a positive bonus is added. At the PRIVATE stage and level 0 every getter
            // returns 0, so no modifier appears.
            if (data.getMaxHealthBonus() > 0) {
                // ADD_VALUE adds the bonus as a flat amount. For example, level 10 at the PRIVATE
                // stage adds 250 max health.
                hp.addPermanentModifier(new AttributeModifier(
                        HEALTH_ID, data.getMaxHealthBonus(),
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }


        AttributeInstance atk = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atk != null) {
            atk.removeModifier(ATTACK_ID);
            if (data.getAttackDamageBonus() > 0) {
                atk.addPermanentModifier(new AttributeModifier(
                        ATTACK_ID, data.getAttackDamageBonus(),
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }
        AttributeInstance defense = player.getAttribute(ModAttributes.DEFENSE);
        if (defense != null) {
            defense.removeModifier(DEFENSE_ID);
            if (data.getDefenseBonus() > 0) {
                defense.addPermanentModifier(new AttributeModifier(
                        DEFENSE_ID, data.getDefenseBonus(),
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }

        AttributeInstance critical = player.getAttribute(ModAttributes.CRITICAL_STRIKE_CHANCE);
        if (critical != null) {
            critical.removeModifier(CRITICAL_ID);
            if (data.getCriticalBonus() > 0) {
                critical.addPermanentModifier(new AttributeModifier(
                        CRITICAL_ID, data.getCriticalBonus(),
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }

    }

    /** 清除玩家上所有由本系统引入的属性修改器 */
    public static void clear(Player player) {
        // This removes the same ids that apply uses, leaving any other modifiers on these
        // attributes untouched.
        if (player == null) return;
        AttributeInstance hp = player.getAttribute(Attributes.MAX_HEALTH);
        if (hp != null) hp.removeModifier(HEALTH_ID);
        AttributeInstance atk = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atk != null) atk.removeModifier(ATTACK_ID);
        AttributeInstance defense = player.getAttribute(ModAttributes.DEFENSE);
        if (defense != null) defense.removeModifier(DEFENSE_ID);

        AttributeInstance critical = player.getAttribute(ModAttributes.CRITICAL_STRIKE_CHANCE);
        if (critical != null) critical.removeModifier(CRITICAL_ID);

    }
}
