package com.melvitra.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 模组属性注册类
 * 定义模组使用的自定义属性
 */
public class ModAttributes {
    /**
     * 属性注册表
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(
        BuiltInRegistries.ATTRIBUTE, "icy_lib");

    /**
     * 属性最大值
     */
    public static final double ATTRIBUTE_MAX_VALUE = Integer.MAX_VALUE;

    /**
     * 攻击暴击率
     */
    public static final DeferredHolder<Attribute, Attribute> CRITICAL_STRIKE_CHANCE = ATTRIBUTES.register("critical_strike_chance",
            () -> new RangedAttribute("icy_lib:critical_strike_chance", 0.0, 0.0, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 防御力
     */
    public static final DeferredHolder<Attribute, Attribute> DEFENSE = ATTRIBUTES.register("defense",
            () -> new RangedAttribute("icy_lib:defense", 0.0, 0.0, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 暴击防御
     */
    public static final DeferredHolder<Attribute, Attribute> CRITICAL_STRIKE_DEFENSE = ATTRIBUTES.register("critical_strike_defense",
            () -> new RangedAttribute("icy_lib:critical_strike_defense", 0.0, 0.0, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 暴击伤害倍率，1.5
     */
    public static final double CRITICAL_STRIKE_MULTIPLIER = 1.5;

    /**
     * 暴击伤害加算（对最终倍率进行加算），默认 0.0
     */
    public static final DeferredHolder<Attribute, Attribute> CRITICAL_STRIKE_MULTIPLIER_ADD = ATTRIBUTES.register("critical_strike_multiplier_add",
            () -> new RangedAttribute("icy_lib:critical_strike_multiplier_add", 0.0, 0.0, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 暴击伤害乘算（对最终倍率进行乘算），默认 1.0
     */
    public static final DeferredHolder<Attribute, Attribute> CRITICAL_STRIKE_MULTIPLIER_MULTIPLY = ATTRIBUTES.register("critical_strike_multiplier_multiply",
            () -> new RangedAttribute("icy_lib:critical_strike_multiplier_multiply", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 物理抗性
     * 对物理伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> PHYSICAL_RESISTANCE = ATTRIBUTES.register("physical_resistance",
        () -> new RangedAttribute("icy_lib:physical_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 元素抗性
     * 对元素伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> ELEMENTAL_RESISTANCE = ATTRIBUTES.register("elemental_resistance",
        () -> new RangedAttribute("icy_lib:elemental_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 全能抗性
     * 对所有伤害类型的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> UNIVERSAL_RESISTANCE = ATTRIBUTES.register("universal_resistance",
        () -> new RangedAttribute("icy_lib:universal_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 冰霜抗性
     * 对冰霜伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> ICE_RESISTANCE = ATTRIBUTES.register("ice_resistance",
        () -> new RangedAttribute("icy_lib:ice_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 火焰抗性
     * 对火焰伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> FIRE_RESISTANCE = ATTRIBUTES.register("fire_resistance",
        () -> new RangedAttribute("icy_lib:fire_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 光明抗性
     * 对光明伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> LIGHT_RESISTANCE = ATTRIBUTES.register("light_resistance",
        () -> new RangedAttribute("icy_lib:light_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 暗影抗性
     * 对暗影伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> SHADOW_RESISTANCE = ATTRIBUTES.register("shadow_resistance",
        () -> new RangedAttribute("icy_lib:shadow_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 魔法抗性
     * 对魔法伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> MAGIC_RESISTANCE = ATTRIBUTES.register("magic_resistance",
        () -> new RangedAttribute("icy_lib:magic_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 毒素抗性
     * 对毒素伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> POISON_RESISTANCE = ATTRIBUTES.register("poison_resistance",
        () -> new RangedAttribute("icy_lib:poison_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));

    /**
     * 虚空抗性
     * 对虚空伤害的抗性系数
     */
    public static final DeferredHolder<Attribute, Attribute> VOID_RESISTANCE = ATTRIBUTES.register("void_resistance",
        () -> new RangedAttribute("icy_lib:void_resistance", 1.0, 0.01, ATTRIBUTE_MAX_VALUE).setSyncable(true));
}
