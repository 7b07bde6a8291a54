/*
 * Reduces incoming damage on the defending side. It classifies the damage source, divides the
 * pending damage by the target's matching resistances and by universal resistance, and then
 * subtracts a flat defense. For non-players, that defense also grows with maximum health.
 * Punishing damage skips all of this. A result at or below zero is either clamped to zero or, when
 * configured, cancels the event. All attribute reads go through one helper that treats an absent
 * attribute as 1.0.
 */
package com.melvitra.event;

import com.melvitra.config.MelviTraConfig;
import com.melvitra.damage.DamageTypeHelper;
import com.melvitra.init.ModAttributes;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * 处理防御方的战斗属性（降低伤害）
 * Uses LivingIncomingDamageEvent for defense vs incoming damage processing.
 */
public class DefenseEventHandler {

    @SubscribeEvent
    public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageContainer container = event.getContainer();
        // Starts from the damage as already changed by any earlier listener on this event, not the
        // original amount.
        float damage = container.getNewDamage(); // Get potentially modified damage

        // 1. 反刺惩罚免疫 (Punishing Damage Immunity)
        DamageTypeHelper.DamageCategory category = DamageTypeHelper.getDamageCategory(container.getSource());
        
        // 如果是反刺/惩罚伤害，免疫所有后续处理
        if (category == DamageTypeHelper.DamageCategory.PUNISHING) {
            // Returns before any write, so punishing damage keeps whatever amount it arrived with
            // and is never cancelled here.
            return;
        }

        // Apply Resistances and Defense

        // 1. Get Resistances
        double universalResistance = getAttributeValue(target, ModAttributes.UNIVERSAL_RESISTANCE);
        
        // 2. Get Defense
        double defense = getAttributeValue(target, ModAttributes.DEFENSE);
        
        // 怪物额外防御
        if (!(target instanceof Player)) {
            // Monster defense = HP * defense multiplier
            double maxHealth = target.getMaxHealth();
            // 从配置读取
            double defenseMultiplier = MelviTraConfig.MONSTER_DEFENSE_MULTIPLIER.get();
            // Example: max health 40 with a multiplier of 0.05 adds 2 defense.
            defense += maxHealth * defenseMultiplier;
        }
        
        // 3. Apply by Category
        switch (category) {
            case PHYSICAL -> {
                double physicalResistance = getAttributeValue(target, ModAttributes.PHYSICAL_RESISTANCE);
                // Resistances are divisors. 20 damage with physical 2 and universal 1.25 becomes
                // 20 / 2 / 1.25 = 8. A value of 1 leaves damage unchanged, and values below 1
                // raise it.
                damage = (float) (damage / physicalResistance / universalResistance);
            }
            case MAGIC -> {
                double magicResistance = getAttributeValue(target, ModAttributes.MAGIC_RESISTANCE);
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                // Elemental categories divide by the product of their own resistance and the
                // shared elemental resistance, then by universal resistance.
                damage = (float) (damage / (magicResistance * elementalResistance) / universalResistance);
            }
            case ICE -> {
                double iceResistance = getAttributeValue(target, ModAttributes.ICE_RESISTANCE);
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                damage = (float) (damage / (iceResistance * elementalResistance) / universalResistance);
            }
            case FIRE -> {
                double fireResistance = getAttributeValue(target, ModAttributes.FIRE_RESISTANCE);
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                damage = (float) (damage / (fireResistance * elementalResistance) / universalResistance);
            }
            case LIGHT -> {
                double lightResistance = getAttributeValue(target, ModAttributes.LIGHT_RESISTANCE);
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                damage = (float) (damage / (lightResistance * elementalResistance) / universalResistance);
            }
            case SHADOW -> {
                double shadowResistance = getAttributeValue(target, ModAttributes.SHADOW_RESISTANCE);
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                damage = (float) (damage / (shadowResistance * elementalResistance) / universalResistance);
            }
            case POISON -> {
                double poisonResistance = getAttributeValue(target, ModAttributes.POISON_RESISTANCE);
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                damage = (float) (damage / (poisonResistance * elementalResistance) / universalResistance);
            }
            case VOID -> {
                double voidResistance = getAttributeValue(target, ModAttributes.VOID_RESISTANCE);
                // 虚空伤害不乘 elementalResistance
                damage = (float) (damage / voidResistance / universalResistance);
            }
            case ELEMENTAL_GENERIC -> {
                double elementalResistance = getAttributeValue(target, ModAttributes.ELEMENTAL_RESISTANCE);
                // Generic elemental damage uses only the shared elemental resistance and universal
                // resistance.
                damage = (float) (damage / elementalResistance / universalResistance);
            }
            // Any other category skips every resistance but still has defense subtracted below.
            default -> {
            }
        }
        
        // 4. Apply Defense (Subtraction)
        damage = (float) (damage - defense);
        
        // 5. Balance Check
        if (damage <= 0) {
            // When cancelling, the method returns without writing damage, so the hit is dropped
            // entirely instead of landing as zero.
            boolean cancelAnimation = MelviTraConfig.CANCEL_HIT_ANIMATION_WHEN_NO_DAMAGE.get();
            if (cancelAnimation) {
                event.setCanceled(true);
                return;
            }
            // Clamping keeps a negative amount from being written back to the container.
            damage = 0;
        }
        
        container.setNewDamage(damage);
    }
    
    private double getAttributeValue(LivingEntity entity, Holder<Attribute> attribute) {
        AttributeInstance attr = entity.getAttribute(attribute);
        // 1.0 is neutral in every division, so an entity without a given resistance attribute
        // takes unscaled damage for that category.
        return attr != null ? attr.getValue() : 1.0; // 属性不存在时默认为 1.0
    }
}
