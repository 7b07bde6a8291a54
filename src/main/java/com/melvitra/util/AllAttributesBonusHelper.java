/*
 * Builds, applies and removes ADD_MULTIPLIED_TOTAL modifiers for every registered attribute a
 * living entity actually has, skipping attributes whose full id or namespace is in the static
 * blacklists. createAllAttributesBonus only returns a map of modifiers, applyAllAttributesBonus
 * adds the same modifiers to the entity as transient ones, and removeAllAttributesBonus strips
 * them by matching the end of the id. All three walk the attribute registry and read the shared
 * blacklists at call time, so blacklist entries should be registered before any bonus is applied.
 */
package com.melvitra.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * 全属性加成辅助工具类
 * 为生物体所有已注册属性提供乘算加成
 * 
 * @see LivingEntity
 * @see Attribute
 */
public class AllAttributesBonusHelper {

    // 统一的命名空间和前缀
    private static final String MODIFIER_NAMESPACE = "icy_lib";
    /**
     * The final modifier path contains this base twice: prefix "rage" and attribute path "speed"
     * give "icy_lib:rage_all_attributes_bonus_all_attributes_bonus_speed", and removal depends on
     * that exact suffix.
     */
    private static final String MODIFIER_PREFIX_BASE = "all_attributes_bonus_";

    // 黑名单属性ID集合
    private static final Set<String> BLACKLISTED_ATTRIBUTES = new HashSet<>();

    // 黑名单命名空间集合
    private static final Set<String> BLACKLISTED_NAMESPACES = new HashSet<>();

    /** 为指定属性创建修改器实例ID */
    private static ResourceLocation getModifierIdForAttribute(Attribute attribute) {
        ResourceLocation key = BuiltInRegistries.ATTRIBUTE.getKey(attribute);
        // The fallback replaces ':' because a ResourceLocation path may not contain a colon.
        String path = key != null ? key.getPath() : attribute.toString().replace(':', '_');
        return ResourceLocation.fromNamespaceAndPath(MODIFIER_NAMESPACE, MODIFIER_PREFIX_BASE + path);
    }

    /**
     * 注册属性黑名单
     * 
     * @param attributeId 属性的ResourceLocation
     */
    public static void registerBlacklistedAttribute(String attributeId) {
        BLACKLISTED_ATTRIBUTES.add(attributeId);
    }

    /**
     * 注册命名空间黑名单，将屏蔽该命名空间下的所有属性
     * 
     * @param namespace 命名空间
     */
    public static void registerBlacklistedNamespace(String namespace) {
        BLACKLISTED_NAMESPACES.add(namespace);
    }

    /**
     * 检查属性是否在黑名单中
     * 
     * @param attribute 属性对象
     * @return 如果属性在黑名单中则返回true，否则返回false
     */
    private static boolean isBlacklisted(Attribute attribute) {
        ResourceLocation key = BuiltInRegistries.ATTRIBUTE.getKey(attribute);
        // Attributes missing from the registry are never treated as blacklisted.
        if (key == null) return false;
        
        String fullId = key.toString();
        if (BLACKLISTED_ATTRIBUTES.contains(fullId)) {
            return true;
        }
        
        String namespace = key.getNamespace();
        return BLACKLISTED_NAMESPACES.contains(namespace);
    }

    /**
     * 创建全属性加成的属性修改器映射
     * 为生物体所有已注册的属性创建乘算加成
     * 
     * @param entity     生物体实体，用于获取已注册的属性列表
     * @param bonus      加成百分比，0.5表示+50%属性值
     * @param namePrefix 修改器名称前缀
     * @return 包含所有属性修改器的映射表
     */
    public static Map<Holder<Attribute>, AttributeModifier> createAllAttributesBonus(LivingEntity entity, double bonus, String namePrefix) {
        Map<Holder<Attribute>, AttributeModifier> modifiers = new HashMap<>();

        // ADD_MULTIPLIED_TOTAL scales the final value by (1 + bonus), so 0.5 turns 20 into 30, and
        // 0 would change nothing.
        if (bonus == 0) {
            return modifiers;
        }

        // 通过BuiltInRegistries获取所有属性，然后过滤出实体拥有的属性
        BuiltInRegistries.ATTRIBUTE.holders().forEach(attrHolder -> {
            // A null instance means the entity lacks this attribute, so no modifier is made for
            // it.
            AttributeInstance inst = entity.getAttribute(attrHolder);
            // 只处理实体拥有的属性
            if (inst != null) {
                // 检查黑名单
                if (isBlacklisted(attrHolder.value())) {
                    return; // 跳过黑名单中的属性
                }
                
                ResourceLocation modifierId = getModifierIdForAttribute(attrHolder.value());
                // 组合自定义前缀与基础ID路径
                ResourceLocation finalId = ResourceLocation.fromNamespaceAndPath(
                    MODIFIER_NAMESPACE, 
                    namePrefix + "_" + MODIFIER_PREFIX_BASE + modifierId.getPath()
                );
                // Each holder maps to its own id, so the map has at most one modifier per
                // attribute.
                modifiers.put(attrHolder, new AttributeModifier(
                        finalId,
                        bonus,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
        });

        return modifiers;
    }

    /**
     * 为实体应用全属性加成
     * 实际修改实体的属性值，加成是临时的
     * 
     * @param entity     目标实体
     * @param bonus      加成百分比（小数形式）
     * @param namePrefix 修改器名称前缀
     */
    public static void applyAllAttributesBonus(LivingEntity entity, double bonus, String namePrefix) {
        if (bonus == 0) {
            return;
        }

        // 为所有属性应用乘算加成
        BuiltInRegistries.ATTRIBUTE.holders().forEach(attrHolder -> {
            AttributeInstance inst = entity.getAttribute(attrHolder);
            // 只处理实体拥有的属性
            if (inst != null) {
                // 检查黑名单
                if (isBlacklisted(attrHolder.value())) {
                    return; // 跳过黑名单中的属性
                }
                
                ResourceLocation modifierId = getModifierIdForAttribute(attrHolder.value());
                // 组合自定义前缀与基础ID路径
                ResourceLocation finalId = ResourceLocation.fromNamespaceAndPath(
                    MODIFIER_NAMESPACE, 
                    namePrefix + "_" + MODIFIER_PREFIX_BASE + modifierId.getPath()
                );
                // Transient modifiers are not saved with the entity. Adding a second modifier with
                // an id the instance already holds throws, so an earlier bonus with the same
                // prefix must be removed first.
                inst.addTransientModifier(new AttributeModifier(
                        finalId,
                        bonus,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
        });
    }

    /**
     * 移除实体身上的全属性加成
     * 
     * @param entity 目标实体
     */
    public static void removeAllAttributesBonus(LivingEntity entity) {
        // Removal takes no prefix, so it clears this helper's modifiers for every prefix at once.
        BuiltInRegistries.ATTRIBUTE.holders().forEach(attrHolder -> {
            AttributeInstance inst = entity.getAttribute(attrHolder);
            // 只处理实体拥有的属性
            if (inst != null) {
                // 检查黑名单
                if (isBlacklisted(attrHolder.value())) {
                    // Attributes blacklisted after a bonus was applied are skipped here, so their
                    // modifiers stay on the entity.
                    return; // 跳过黑名单中的属性
                }
                
                ResourceLocation modifierId = getModifierIdForAttribute(attrHolder.value());
                try {
                    // 使用try-catch避免移除时崩溃
                    // apply 使用的 id 带有调用方前缀：按后缀移除本工具添加的修改器
                    for (AttributeModifier modifier : List.copyOf(inst.getModifiers())) {
                        // Both the namespace and the "_" + doubled-base + attribute-path suffix
                        // must match, so modifiers from other namespaces with similar paths are
                        // left alone.
                        if (modifier.id().getNamespace().equals(MODIFIER_NAMESPACE)
                                && modifier.id().getPath().endsWith("_" + MODIFIER_PREFIX_BASE + modifierId.getPath())) {
                            inst.removeModifier(modifier.id());
                        }
                    }
                } catch (Exception e) {
                    // 忽略移除时的异常
                }
            }
        });
    }
}
