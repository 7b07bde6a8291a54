/*
 * Once a second on the server, for each living player, rewrites how the non-protected
 * ADD_MULTIPLIED_TOTAL modifiers act on selected attributes. Their combined total factor is
 * cancelled by one counter modifier, and their summed amounts are applied again as one
 * ADD_MULTIPLIED_BASE modifier. Target names come from config plus registered attributes.
 * Protected modifier IDs come from config plus registered IDs and are rebuilt on every pass. Each
 * pass removes its own two transient modifiers before recomputing, so results do not stack across
 * passes.
 */
package com.melvitra.event;

import com.melvitra.api.MultiplyMigrationProtection;
import com.melvitra.config.MultiplyMigrationConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 乘区迁移事件处理器。
 *
 * <p>按 20 tick（1秒）周期扫描目标属性：将非保护的 ADD_MULTIPLIED_TOTAL 迁移为 ADD_MULTIPLIED_BASE。</p>
 *
 * <p>迁移分两个 Transient Modifier：</p>
 * <ul>
 *     <li>反制 Modifier（{@link #COUNTERACT_ID}）：ADD_MULTIPLIED_TOTAL，
 *         数值 = 1/∏(1+m[i]) - 1，抵消原有所有非保护终乘修饰符。</li>
 *     <li>迁移 Modifier（{@link #MIGRATION_ID}）：ADD_MULTIPLIED_BASE，
 *         数值 = Σm[i]，作为基础区偏移保留。</li>
 * </ul>
 *
 * <p>保护 Modifier ID 白名单来自配置文件与 {@link com.melvitra.api.MultiplyMigrationProtection}。</p>
 */
public class MultiplyTotalMigrationHandler {

    public static final ResourceLocation COUNTERACT_ID = ResourceLocation.fromNamespaceAndPath(
            "icy_lib", "multiply_total_counteract");
    public static final ResourceLocation MIGRATION_ID = ResourceLocation.fromNamespaceAndPath(
            "icy_lib", "multiply_base_migration");

    @SubscribeEvent
    public void onPlayerTickPost(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        // Dead or dying players are skipped entirely.
        if (player.isDeadOrDying() || !player.isAlive() || player.getHealth() <= 0.0f) return;

        // 仅每 20 tick（1秒）执行一次
        if (player.tickCount % 20 != 0) return;

        // 读取目标属性列表：配置文件静态列表 + 注册系统动态查询
        Set<String> targetAttrNames =
                new HashSet<>(MultiplyMigrationConfig.TARGET_ATTRIBUTES.get());
        // The HashSet merges duplicates, so a name from both sources is processed once.
        targetAttrNames.addAll(MultiplyMigrationProtection.getRegisteredTargetAttributes());
        if (targetAttrNames.isEmpty()) return;

        Set<ResourceLocation> protectedIds = resolveProtectedIds();

        // 遍历目标属性，对实例存在的属性执行迁移
        // config 目标始终执行；注册目标需处于激活状态
        for (String attrName : targetAttrNames) {
            // A name present in config runs unconditionally even if it is also registered;
            // registered-only names need isTargetActive for this player.
            boolean fromConfig = MultiplyMigrationConfig.TARGET_ATTRIBUTES.get().contains(attrName);
            if (!fromConfig && !MultiplyMigrationProtection.isTargetActive(attrName, player)) continue;

            Holder<Attribute> attrHolder = resolveAttributeHolder(attrName);
            // Names that do not resolve to a registered attribute, or that the player lacks, are
            // skipped silently.
            if (attrHolder == null) continue;

            AttributeInstance attrInst = player.getAttribute(attrHolder);
            if (attrInst == null) continue;

            migrateAttribute(attrInst, protectedIds);
        }
    }

    private Set<ResourceLocation> resolveProtectedIds() {
        Set<ResourceLocation> set = new HashSet<>();
        // 从配置文件读取静态白名单
        for (String s : MultiplyMigrationConfig.PROTECTED_IDS.get()) {
            try {
                ResourceLocation rl = ResourceLocation.tryParse(s);
                // Malformed entries, where tryParse yields null or throws, are dropped.
                if (rl != null) set.add(rl);
            } catch (Exception ignored) {}
        }
        // 合并各 mod 通过注册系统上报的动态白名单
        set.addAll(MultiplyMigrationProtection.getRegisteredIds());
        return set;
    }

    private Holder<Attribute> resolveAttributeHolder(String name) {
        // 支持简写（如 "knockback_resistance"）和完整 ID（如 "minecraft:generic.knockback_resistance"）
        String normalized = name.indexOf(':') >= 0 ? name : "minecraft:generic." + name;
        ResourceLocation rl = ResourceLocation.tryParse(normalized);
        if (rl == null) return null;
        return BuiltInRegistries.ATTRIBUTE.getHolder(rl).orElse(null);
    }

    /**
     * 执行单个属性的乘区迁移。
     * <ol>
     *     <li>清除上一轮的迁移 Modifier（两条）</li>
     *     <li>收集所有非保护的 ADD_MULTIPLIED_TOTAL Modifier，求 ∏(1+m[i]) 和 Σm[i]</li>
     *     <li>若乘积有效且两项数值均非零：添加反制 ADD_MULTIPLIED_TOTAL 与迁移 ADD_MULTIPLIED_BASE（Σm[i]）</li>
     * </ol>
     */
    private void migrateAttribute(AttributeInstance attrInst, Set<ResourceLocation> protectedIds) {
        // 清除上一轮的 Transient Modifier
        attrInst.removeModifier(COUNTERACT_ID);
        // Removing both first means the previous counter is not collected as an
        // ADD_MULTIPLIED_TOTAL below. A pass that finds nothing leaves the attribute with no
        // migration modifiers.
        attrInst.removeModifier(MIGRATION_ID);

        // 聚合所有非保护的 ADD_MULTIPLIED_TOTAL Modifier
        double product = 1.0;
        double sumM = 0.0;
        boolean hasOther = false;

        for (AttributeModifier mod : attrInst.getModifiers()) {
            if (mod.operation() != AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) continue;
            if (protectedIds.contains(mod.id())) continue;

            double m = mod.amount();
            // Example: amounts 0.5 and 0.2 give product 1.8 and sum 0.7; the counter is 1/1.8 - 1
            // ≈ -0.444, whose factor 0.556 × 1.8 = 1, and the base bonus becomes +0.7.
            product *= (1.0 + m);
            sumM += m;
            hasOther = true;
        }

        // A product of zero or less (for example one amount of -1 gives 0) cannot be inverted, so
        // nothing is migrated and the original modifiers act as before.
        if (!hasOther || product <= 0.0 || Double.isNaN(product) || Double.isInfinite(product)) {
            return;
        }

        // 反制值：抵消所有非保护 ADD_MULTIPLIED_TOTAL 的乘积
        double counteractAmount = 1.0 / product - 1.0;
        double migrationAmount = sumM;

        // Both are added when either is non-zero. For example, m = 0.5 and -0.5 give sum 0, and
        // their 0.75 total factor is still counteracted.
        if (Math.abs(counteractAmount) > 1e-9 || Math.abs(migrationAmount) > 1e-9) {
            // 先添加反制 ADD_MULTIPLIED_TOTAL，再添加迁移 ADD_MULTIPLIED_BASE
            attrInst.addTransientModifier(new AttributeModifier(
                    COUNTERACT_ID, counteractAmount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            // The base modifier is added after the counter; both share fixed IDs so the next pass
            // can remove them.
            attrInst.addTransientModifier(new AttributeModifier(
                    MIGRATION_ID, migrationAmount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }
}
