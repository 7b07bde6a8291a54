/*
 * Builds a NeoForge config spec for the "multiply_migration" table with two string lists: which
 * attributes have their ADD_MULTIPLIED_TOTAL modifiers moved to ADD_MULTIPLIED_BASE, and which
 * modifier ids stay where they are. This class only declares and validates the lists; expanding
 * shorthand names and doing the migration happen in other code. Each list has its own element
 * check, and the check for the id list goes through a parse helper that returns false instead of
 * throwing.
 */
package com.melvitra.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 独立乘区 → 乘法乘区 迁移配置。
 *
 * 对 targetAttributes 中列出的属性，扫描其 ADD_MULTIPLIED_TOTAL（独立乘区）修饰符，
 * 全部按加法语义迁移到 ADD_MULTIPLIED_BASE（乘法乘区）。
 * id 白名单内的 modifier 保留在独立乘区，不参与迁移。
 *
 * 迁移算法（加法语义，数值累加）：
 *   counteract（ADD_MULTIPLIED_TOTAL）= 1/∏(1+mi) - 1  → 抵消独立乘区乘积
 *   migration（ADD_MULTIPLIED_BASE）  = ∑mi             → 加法语义迁移到乘法乘区
 *
 * 最终结果：独立乘区乘积 = 1（净空），乘法乘区累加 ∑mi。
 */
public class MultiplyMigrationConfig {

    /**
     * This builder is separate from the main config's builder, so this spec can be held in its own
     * file.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    /**
     * The wildcard element type matches what defineList returns, so read entries as String rather
     * than adding to the list.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> TARGET_ATTRIBUTES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PROTECTED_IDS;

    static {
        // Worked example of the stated formula: for ×1.5 ×2 ×1.2 the amounts are m = 0.5, 1.0 and
        // 0.2, and the product ∏(1+mi) is 3.6. The counteract amount is then 1/3.6 − 1 ≈ −0.722,
        // which brings the total back to 3.6 × 0.278 ≈ 1. The migrated base amount is 0.5 + 1.0 +
        // 0.2 = 1.7.
        BUILDER.comment(
                "独立乘区 → 乘法乘区 迁移配置",
                "Independent multiply zone (ADD_MULTIPLIED_TOTAL) → multiply-base zone (ADD_MULTIPLIED_BASE) migration config.",
                "对下列属性，扫描其 ADD_MULTIPLIED_TOTAL（独立乘区）修饰符，全部按加法语义迁移到 ADD_MULTIPLIED_BASE（乘法乘区）。",
                "For the attributes listed below, their ADD_MULTIPLIED_TOTAL modifiers are migrated to ADD_MULTIPLIED_BASE using additive semantics.",
                "迁移算法：设独立乘区各个数值为 m1, m2, ...；",
                "Algorithm: given the independent-zone amounts m1, m2, ...;",
                "  counteract (ADD_MULTIPLIED_TOTAL) amount = 1/∏(1+mi) - 1  → 抵消独立乘区乘积 / cancels the independent-zone product",
                "  migration (ADD_MULTIPLIED_BASE) amount = ∑mi             → 加法语义迁移到乘法乘区 / migrates to the multiply-base zone additively",
                "最终：独立乘区 = 1（净空），乘法乘区累加 ∑mi。",
                "Result: independent zone = 1 (cleared), multiply-base zone gains ∑mi.",
                "id 白名单内的 modifier 保留在独立乘区，不参与迁移。",
                "Modifiers whose id is in the whitelist stay in the independent zone and are not migrated.",
                "比如：独立乘区为 ×1.5 ×2 ×1.2，迁移后为 +50% +100% +20%（加法语义）。",
                "Example: independent zone ×1.5 ×2 ×1.2 becomes +50% +100% +20% (additive)."
        ).push("multiply_migration");

        // The validator accepts only non-blank String entries, so "" or a number fails. Entries
        // are not checked as resource locations here, because the shorthand form such as
        // max_health is allowed. The default is an empty list, which by the setting's own text
        // turns migration off.
        TARGET_ATTRIBUTES = BUILDER
                .comment(
                        "要实施迁移的属性注册名列表。",
                        "Registry names of the attributes to migrate.",
                        "支持两种写法 / Two formats are supported:",
                        "  简写 / shorthand：max_health → 自动补全为 minecraft:generic.max_health / expands to minecraft:generic.max_health",
                        "  全写 / full：minecraft:generic.max_health / icy_lib:defense",
                        "注意：TOML 列表里的字符串必须用英文双引号包裹，多个用英文逗号分隔。",
                        "Note: strings in the TOML list MUST be wrapped in double quotes; separate multiple entries with commas.",
                        "示例 / Example：targetAttributes = [\"minecraft:generic.max_health\", \"icy_lib:defense\"]",
                        "留空则不启用迁移。",
                        "Leave empty to disable migration."
                )
                .defineList(
                        "targetAttributes",
                        List.of(),
                        obj -> obj instanceof String s && !s.isBlank()
                );

        // Unlike the attribute list, entries here must parse as a ResourceLocation, so any string
        // that tryParse rejects fails validation.
        PROTECTED_IDS = BUILDER
                .comment(
                        "id 白名单：列出的 modifier 保留在独立乘区，不被迁移。",
                        "id whitelist: listed modifiers stay in the independent zone and are not migrated.",
                        "格式：标准 ResourceLocation 字符串，如 icy_lib:my_special_modifier",
                        "Format: standard ResourceLocation string, e.g. icy_lib:my_special_modifier",
                        "注意：TOML 列表里的字符串必须用英文双引号包裹。",
                        "Note: strings in the TOML list MUST be wrapped in double quotes.",
                        "示例 / Example：protectedIds = [\"icy_lib:my_special_modifier\"]",
                        "默认为空 = 迁移所有未被模组自行登记保护的 ADD_MULTIPLIED_TOTAL modifier。",
                        "Empty by default = migrate every ADD_MULTIPLIED_TOTAL modifier that no mod has registered for protection.",
                        "其它模组可通过 icy_lib API（com.melvitra.api.MultiplyMigrationProtection）自行登记受保护 id，无需在此手写。",
                        "Other mods can register protected ids themselves via the icy_lib API (com.melvitra.api.MultiplyMigrationProtection)."
                )
                .defineList(
                        "protectedIds",
                        List.of(),
                        obj -> obj instanceof String s && isValidResourceLocation(s)
                );

        // Closes the multiply_migration table so the push and pop stay balanced before the build.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    /**
     * tryParse returns null for a malformed string, and the catch turns any exception it throws
     * into false as well, so the list validator never throws on bad input.
     */
    private static boolean isValidResourceLocation(String s) {
        try {
            return ResourceLocation.tryParse(s) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
