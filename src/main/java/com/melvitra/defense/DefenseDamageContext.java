/*
 * An immutable description of one hit, handed to the defense layers. It records the damage source,
 * the amount before any layer, the layer types to skip, and whether layers are charged in turn or
 * in parallel with per-layer shares. Instances are made only through Builder. To alter one, a
 * caller takes toBuilder(), changes it and builds a new instance.
 */
package com.melvitra.defense;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;

/**
 * 防御结算时的伤害上下文。
 * 描述一次受击需要结算的信息：原始伤害、伤害来源、结算模式等。
 */
public class DefenseDamageContext {

    private final DamageSource source;
    private final float originalDamage;
    private final Set<DefenseLayerType> bypassedLayers;
    private final Mode mode;
    /**
     * Holds the share of originalDamage each layer absorbs, read only in SIMULTANEOUS mode. Values
     * are not checked: they need not sum to 1, and a missing layer counts as 0.
     */
    private final Map<DefenseLayerType, Float> splitRatios;

    public enum Mode {
        /** 按优先级逐层结算，剩余伤害传入下一层 */
        SEQUENTIAL,
        /** 伤害按比例同时分配到所有启用层 */
        SIMULTANEOUS
    }

    /**
     * Copies the builder's set and map into new enum collections and wraps them read-only. Later
     * edits to the same builder therefore do not reach this context. EnumSet.copyOf works here
     * even with no bypasses, because the builder keeps an EnumSet.
     */
    private DefenseDamageContext(Builder builder) {
        this.source = builder.source;
        this.originalDamage = builder.originalDamage;
        this.bypassedLayers = Collections.unmodifiableSet(
                EnumSet.copyOf(builder.bypassedLayers));
        this.mode = builder.mode;
        this.splitRatios = Collections.unmodifiableMap(
                new EnumMap<>(builder.splitRatios));
    }

    public DamageSource getSource() { return source; }
    public float getOriginalDamage() { return originalDamage; }
    public Set<DefenseLayerType> getBypassedLayers() { return bypassedLayers; }
    public boolean bypasses(DefenseLayerType type) { return bypassedLayers.contains(type); }
    public Mode getMode() { return mode; }
    public Map<DefenseLayerType, Float> getSplitRatios() { return splitRatios; }

    /**
     * 从 DamageSource 构建默认的防御上下文。
     * 默认：SEQUENTIAL 模式，不穿透任何层。
     */
    public static DefenseDamageContext forSource(DamageSource source, float damage) {
        return new Builder(source, damage).build();
    }

    /**
     * Carries over the source, amount, bypasses, mode and ratios. The amount is final in Builder,
     * so this path cannot change the damage value.
     */
    public Builder toBuilder() {
        return new Builder(source, originalDamage)
                .bypass(bypassedLayers)
                .mode(mode)
                .splitRatios(splitRatios);
    }

    public static class Builder {
        private final DamageSource source;
        private final float originalDamage;
        private final Set<DefenseLayerType> bypassedLayers = EnumSet.noneOf(DefenseLayerType.class);
        private Mode mode = Mode.SEQUENTIAL;
        private final Map<DefenseLayerType, Float> splitRatios = new EnumMap<>(DefenseLayerType.class);

        public Builder(DamageSource source, float originalDamage) {
            this.source = source;
            this.originalDamage = originalDamage;
        }

        public Builder bypass(DefenseLayerType layer) {
            bypassedLayers.add(layer);
            return this;
        }

        public Builder bypass(Set<DefenseLayerType> layers) {
            bypassedLayers.addAll(layers);
            return this;
        }

        public Builder mode(Mode mode) { this.mode = mode; return this; }

        /** 多层同时结算时设置每层分配比例 */
        public Builder splitRatio(DefenseLayerType layer, float ratio) {
            // A later call for the same layer replaces the earlier ratio.
            splitRatios.put(layer, ratio);
            return this;
        }

        private Builder splitRatios(Map<DefenseLayerType, Float> ratios) {
            splitRatios.putAll(ratios);
            return this;
        }

        public DefenseDamageContext build() {
            return new DefenseDamageContext(this);
        }
    }
}
